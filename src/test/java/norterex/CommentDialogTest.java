/*
 * Drives the comment dialogs through SWT's own event loop. Each test queues its checks with
 * asyncExec before calling open, so they run once the dialog's loop dispatches, and then closes
 * the dialog by firing a button's Selection event. The tests check that the add dialog's OK is
 * enabled only for non-blank text, and that the edit dialog shows its text and returns false when
 * closed with the second button.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.*;

import com.syntevo.q.gui.Owner;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class CommentDialogTest {
	private final Owner owner = new Owner(new Shell(Display.getDefault()));
	private final TaskContext context = new TaskContext(new Connection(new NoteStore()), new Person("alice", 0), new Session(), new Settings());

	private static Text editor(CommentDialog dialog) {
		// Finds the editor by position, as the second child of the dialog area's first composite,
		// so it depends on the layout the dialog builds.
		return (Text) ((Composite) dialog.getDialogArea().getChildren()[0]).getChildren()[1];
	}

	@Test
	void addTakesOnlyATextAndEditShowsTheComment() {
		CommentDialog add = CommentDialog.newAddComment(this.owner, this.context);
		Button ok = add.getOkButton();
		assertEquals("Add", ok.getText());
		Display.getDefault().asyncExec(() -> {
			assertFalse(ok.getEnabled());
			editor(add).setText(" \n ");
			assertFalse(ok.getEnabled());
			editor(add).setText("Nice work");
			assertTrue(ok.getEnabled());
			// Firing Selection runs the OK listener directly, just as a click would.
			ok.notifyListeners(SWT.Selection, new Event());
		});
		assertTrue(add.open());
		assertEquals("Nice work", add.getText());

		CommentDialog edit = CommentDialog.newEditComment(this.owner, this.context);
		edit.setText("Old text");
		Display.getDefault().asyncExec(() -> {
			assertEquals("Old text", editor(edit).getText());
			assertTrue(edit.getOkButton().getEnabled());
			// The second button in OK's row is Cancel, so open returns false.
			edit.getOkButton().getParent().getChildren()[1].notifyListeners(SWT.Selection, new Event());
		});
		assertFalse(edit.open());
	}
}
