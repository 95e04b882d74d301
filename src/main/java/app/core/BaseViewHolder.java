/*
 * Base RecyclerView holder that keeps the Context it was built with and an optional
 * ScrollRecyclerView listener for subclasses to use, with bind and inflate2 as hooks that
 * subclasses override.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder{
	protected ScrollRecyclerView listener;
	protected Context context;

	public BaseViewHolder(Context context, View itemView) {
		super(itemView);
		this.context = context;
	}

	public void bind(Object data, int type){
	}

	/**
	 * If a subclass does not override this, an error is logged and the same holder is returned
	 * unchanged.
	 */
	public BaseViewHolder inflate2(ViewGroup parent, int viewType, Object data){
		DisplayUtils.logError();
		return this;
	}

	public void setListener(ScrollRecyclerView listener) {
		this.listener = listener;
	}
}
