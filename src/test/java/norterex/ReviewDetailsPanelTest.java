/*
 * Checks that the review details panel shows each note's text as a bulleted label, shows the new
 * notes after the model's review is replaced and refresh is called, and passes the chosen action's
 * name to the callback given at construction. The test reads the panel's first child composite as
 * the note list and its second as the action row.
 */
package norterex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ReviewDetailsPanelTest {
	private final NoteStore store = new NoteStore();

	/**
	 * Creates one note per text under the reviews ref and wraps them in a Review whose other
	 * fields are null, empty or false, so the notes are its only content.
	 */
	private Review review(String... texts) {
		List<Note> notes = new ArrayList<>();
		for (String text : texts)
			notes.add(this.store.create(NoteRefs.named("reviews"), null, text, Map.of()));
		return new Review(null, null, List.of(), List.of(), null, null, notes, null, null, false, null, false, false, false, false, false, false, List.of(), List.of());
	}

	/**
	 * Collects the texts of the first child composite's controls; the cast fails if any of them is
	 * not a Label.
	 */
	private static List<String> texts(Composite panel) {
		List<String> texts = new ArrayList<>();
		for (Control label : ((Composite) panel.getChildren()[0]).getChildren())
			texts.add(((Label) label).getText());
		return texts;
	}

	@Test
	void showsTheNotesRefreshesAndTellsTheAction() {
		ReviewModel model = new ReviewModel(review("First", "Second"));
		List<Object> chosen = new ArrayList<>();
		ReviewDetailsPanel panel = new ReviewDetailsPanel(model, List.of("Add", "Reply"), true, true, true, chosen::add);
		Composite control = (Composite) panel.create(new Shell(Display.getDefault()));
		assertEquals(List.of("\u2022 First", "\u2022 Second"), texts(control));

		model.setReview(review("Third"));
		panel.refresh();
		assertEquals(List.of("\u2022 Third"), texts(control));

		((Composite) control.getChildren()[1]).getChildren()[1].notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of("Reply"), chosen);
	}
}
