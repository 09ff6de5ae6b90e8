/*
 * Builds an SWT dialog shell with an icon, a wrapped info-and-message label, a dialog area filled
 * by the subclass's control, and OK and Cancel buttons, then runs its own event loop until the
 * shell closes. Callers construct a subclass, call init once, optionally setTitle, then open; the
 * accessors, setTitle and open all use fields that init sets, so they fail if called before it. OK
 * runs saveText, marks the result and closes. Cancel only closes, so open then returns false.
 */
package norterex;

import com.syntevo.q.gui.Owner;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/**
 * A dialog shell: icon, info and message, the dialog area, then OK (the default button) and Cancel.
 */
abstract class BaseDialog {
	protected final @NotNull TaskContext context;
	private final int style;
	private final String info;
	private final String message;
	private final Image icon;
	private Shell shell;
	private Composite dialogArea;
	private Button okButton;
	/**
	 * Set only by the OK listener; it stays false after Cancel or after the shell is closed any
	 * other way, and open reports it.
	 */
	private boolean ok;

	protected BaseDialog(int style, String info, String message, Image icon, @NotNull TaskContext context) {
		this.style = style;
		this.info = info;
		this.message = message;
		this.icon = icon;
		this.context = context;
	}

	protected abstract @NotNull Control createControl(@NotNull Composite parent);

	/**
	 * Run on OK.
	 */
	protected void saveText() {
	}

	/**
	 * Run when the dialog opens.
	 */
	protected void clearEditor() {
	}

	/**
	 * Builds the shell under the owner's shell; the id names it in the shell's data.
	 */
	protected void init(@NotNull String id, int width, int height, @NotNull Owner owner) {
		this.shell = new Shell(owner.getShell(), this.style);
		this.shell.setData(id);
		this.shell.setSize(width, height);
		// Two columns: the icon and the text share the first row, while the dialog area and the
		// button row each span both columns.
		this.shell.setLayout(new GridLayout(2, false));
		new Label(this.shell, SWT.NONE).setImage(this.icon);
		Label label = new Label(this.shell, SWT.WRAP);
		label.setText(this.info + "\n" + this.message);

		this.dialogArea = new Composite(this.shell, SWT.NONE);
		this.dialogArea.setLayout(new FillLayout());
		this.dialogArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		Composite buttons = new Composite(this.shell, SWT.NONE);
		buttons.setLayout(new RowLayout());
		buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 2, 1));
		this.okButton = new Button(buttons, SWT.PUSH);
		this.okButton.setText("OK");
		this.okButton.addListener(SWT.Selection, event -> {
			// saveText runs before the shell closes, while the subclass's widgets still exist and
			// can be read.
			saveText();
			this.ok = true;
			this.shell.close();
		});
		Button cancelButton = new Button(buttons, SWT.PUSH);
		cancelButton.setText("Cancel");
		cancelButton.addListener(SWT.Selection, event -> this.shell.close());
		// Pressing Enter in the shell selects OK, which runs the same listener as a click.
		this.shell.setDefaultButton(this.okButton);

		// The buttons exist before the control, so it can find the default button.
		createControl(this.dialogArea);
	}

	public void setTitle(String title) {
		this.shell.setText(title);
	}

	public @NotNull Button getOkButton() {
		return this.okButton;
	}

	public @NotNull Composite getDialogArea() {
		return this.dialogArea;
	}

	/**
	 * Returns true when closed with OK.
	 */
	public boolean open() {
		// Runs before the shell is shown, so a subclass can reset its editor each time the dialog
		// opens.
		clearEditor();
		this.shell.open();
		Display display = this.shell.getDisplay();
		// Nested event loop: open blocks until a button closes and disposes the shell, then
		// returns the flag.
		while (!this.shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		return this.ok;
	}
}
