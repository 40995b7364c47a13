/*
 * View binding for a row made of two LinearLayouts and a label. Because getRoot returns only the
 * top row, the bottom row and the label are reachable only through their fields.
 */
package layout.rows;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class RowViewHolder
        implements androidx.viewbinding.ViewBinding {
    public final LinearLayout bottomRow;

    public final TextView label;

    public final LinearLayout topRow;

    /**
     * The first layout argument is stored as topRow and the second as bottomRow.
     */
    public RowViewHolder(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView) {
        this.label = textView;
        this.topRow = linearLayout;
        this.bottomRow = linearLayout2;
    }

    /** The top row is the item's view (FormBuilderAdapter). */
    @Override
    public LinearLayout getRoot() {
        return topRow;
    }
}
