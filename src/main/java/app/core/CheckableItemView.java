/*
 * Image toggle whose checked state comes from the Checkable interface and is shown through the
 * state_checked drawable state. Callers set the sale page id and initial state with
 * setCheckedWithId, which neither stores anything nor notifies. A user tap toggles the state; in
 * mode 0 a check also adds the id to FavoriteStore, and the listener then hears the new state.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

/** Favourite toggle (mode 0): a tap toggles it, stores a newly checked id and tells the listener. */
public class CheckableItemView extends ImageView implements Checkable, View.OnClickListener {
    /**
     * Merged into the drawable state while checked, so a state-list drawable can pick its checked
     * image.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private boolean checked;
    private int mode;
    private int salePageId;
    private OnCheckedChangeListener listener;

    public CheckableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCheckedWithId(int salePageId, boolean checked) {
        this.salePageId = salePageId;
        setChecked(checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Rebuilds the drawable state, which calls onCreateDrawableState with the new flag.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {
        toggle();
        // Only a change to checked in mode 0 writes to FavoriteStore. Unchecking leaves the store
        // unchanged.
        if (checked && mode == 0) {
            new FavoriteStore(getContext()).add(salePageId);
        }
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return checked ? mergeDrawableStates(state, CHECKED_STATE) : state;
    }
}
