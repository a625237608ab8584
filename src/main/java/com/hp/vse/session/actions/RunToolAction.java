/*
 * Runs a named tool, optionally against a target, through the session's collector facade as a UI
 * action. Tool and target come from the constructors or setters and are read only when perform is
 * called.
 */
package com.hp.vse.session.actions;

import com.hp.vse.datamgr.VsCollectorFacadeable;
import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.session.VsSession;
import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibSession;

import java.io.IOException;

public class RunToolAction extends Action {
	public RunToolAction() {
	}
	public RunToolAction(String tool) {
		this.tool = tool;
	}
	public RunToolAction(String tool, String target) {
		this.tool = tool;
		this.target = target;
	}
	
	public void setTool(String tool) {
		this.tool = tool;
	}
	public String getTool() {
		return tool;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getTarget() {
		return target;
	}

	/**
	 * Casts the generic session to VsSession, so callers must pass one. Collection failures are
	 * rethrown as IOException that carries only the localized message.
	 */
	public void perform(Context gcontext, GlibSession gsession) throws IOException {
		assert this.tool != null;
		VsSession session = (VsSession) gsession;
		VsCollectorFacadeable collectorFacade = session.getCollectorFacade();
		if (target == null && !session.getSelection().isEmpty()) {
		}
		try {
			collectorFacade.runTool(tool, target);
		} catch (VsCollectionException e) {
			throw new IOException(e.getLocalizedMessage());
		}
	}

	private String tool;
	private String target;
}
