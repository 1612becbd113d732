/*
 * A bold text view used as a section's header row, whose title is simply the text it shows.
 */
package section;

import android.content.Context;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The header row of a section in a sectioned ListView adapter.
 */
public class SectionHeaderView extends AppCompatTextView {

    public SectionHeaderView(Context context) {
        super(context);
        // 16dp in pixels: at density 2.0 this is 32, giving 32 px sides and top and 16 px bottom.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding / 2);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public String getTitle() {
        return getText().toString();
    }

    public void setTitle(String title) {
        setText(title);
    }
}
