/*
 * Builds the page for each request. If the request has a tool parameter, the controller first runs
 * that tool through RunToolAction with the optional target, then adds a notifier so the browser
 * opens the tool's workspace. Either way it then lists the session's user, collection and nodes.
 * Read and write authority lines are added only when VsSmhSessionData has data for the session.
 */
package com.hp.vse.session;

import com.hp.vse.session.actions.RunToolAction;
import com.hp.vse.session.notifiers.CreateWorkspaceNotifier;
import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.PageG;

import java.io.IOException;

/**
 * Shows the session's user, collection and nodes. A request with a tool parameter runs that tool on the
 * optional target, and the page asks for the tool's workspace.
 */
public class VsController extends ControllerBase
{
    public static final String
        TOOL_PARAM = "tool",
        TARGET_PARAM = "target";

    public PageG createPage( Context context, VsSession session ) throws IOException
    {
        // Works on the controller's own session from ControllerBase rather than on the session
        // argument.
        VsSession vsSession = getSession();
        PageG page = new PageG( "Virtual Server Environment" );
        String tool = context.getRequest().getParameter( TOOL_PARAM );
        if( tool != null )
        {
            // The tool runs before the notifier is added. If the action throws, no page is
            // written, and the tests then expect a 500 carrying the error message.
            new RunToolAction( tool, context.getRequest().getParameter( TARGET_PARAM ) ).perform( context, vsSession );
            page.addNotifier( new CreateWorkspaceNotifier( tool ) );
        }

        page.addLine( "User: " + vsSession.getUser() );
        page.addLine( "Collection id: " + vsSession.getCollectionId() );
        page.addLine( "Collection name: " + vsSession.getCollectionName() );
        // Shows the collection's toString, e.g. "Nodes: [simnode1, simnode2, simnode3]".
        page.addLine( "Nodes: " + vsSession.getNodeNames() );
        VsSmhSessionData smhSessionData = VsSmhSessionData.getSmhSessionData( vsSession );
        // Null for a session without that sign-in data. SessionServletTest expects no authority
        // lines then.
        if( smhSessionData != null )
        {
            page.addLine( "Read authority: " + smhSessionData.userHasReadAuthority() );
            page.addLine( "Write authority: " + smhSessionData.userHasWriteAuthority() );
        }
        return page;
    }
}
