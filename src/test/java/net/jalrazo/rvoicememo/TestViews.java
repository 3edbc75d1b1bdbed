/*
 * Searches an activity's view tree depth-first from its decor view and returns the first match in
 * child order, or null when nothing matches. A button is matched by the exact text of a string
 * resource, and any other view by its class.
 */
package net.jalrazo.rvoicememo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.function.Predicate;

/** Finds the views that the screens build in code. */
final class TestViews {

	static Button button(Activity activity, int textId) {
		String text = activity.getString(textId);
		return (Button) find(activity.getWindow().getDecorView(),
				v -> v instanceof Button && text.equals(((TextView) v).getText().toString()));
	}

	static <T extends View> T first(Activity activity, Class<T> type) {
		// Casting null yields null, so a missing view comes back as null here rather than failing
		// at the cast.
		return type.cast(find(activity.getWindow().getDecorView(), type::isInstance));
	}

	private static View find(View view, Predicate<View> wanted) {
		if (wanted.test(view)) return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), wanted);
				if (found != null) return found;
			}
		}
		return null;
	}
}
