package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * Floating "back to top" button of a ScrollRecyclerView.
 */
public class BottomButton extends ImageButton implements View.OnClickListener {
    private ScrollRecyclerView recyclerView;

    public BottomButton(Context context) {
        this(context, null);
    }

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void attachTo(ScrollRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setBottomButton(this);
    }

    @Override
    public void onClick(View v) {
        if (recyclerView != null) {
            recyclerView.scrollToTop(0);
        }
    }
}
