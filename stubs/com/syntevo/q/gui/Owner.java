// Stand-in for the maker's GUI library, which no registry serves: it only holds a dialog's parent Shell.
package com.syntevo.q.gui;

import org.eclipse.swt.widgets.Shell;

public final class Owner {
	private final Shell shell;

	public Owner(Shell shell) {
		this.shell = shell;
	}

	public Shell getShell() {
		return this.shell;
	}
}
