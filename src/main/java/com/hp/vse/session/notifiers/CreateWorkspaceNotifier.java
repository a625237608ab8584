/*
 * Emits a script call that creates a workspace, with the tool name placed between single quotes.
 */
package com.hp.vse.session.notifiers;

import com.hp.vse.ui.notifiers.Notifier;

public class CreateWorkspaceNotifier implements Notifier {
	public CreateWorkspaceNotifier(String tool) {
		this.tool = tool;
	}

	public String emit() {
		return "MxPortalWorkspaceCreate('" + tool + "');";
	}

	private String tool;
}
