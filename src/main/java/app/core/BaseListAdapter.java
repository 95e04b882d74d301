/*
 * Base list adapter backed by an untyped ArrayList: a position indexes items directly, the count
 * is the list size and the item id is just the position. The image loader instance is fetched once
 * and then shared statically by every subclass.
 */
package app.core;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Comparator;

public abstract class BaseListAdapter<T> extends BaseAdapter
{

    protected Context context;
    ArrayList items;
    boolean changed;
    Comparator<T> comparator;
    Object selectedItem;
    protected static ImageLoader imageLoader;

    public BaseListAdapter(Context context)
    {
        items = new ArrayList();
        this.context = context;
        if (imageLoader == null)
            imageLoader = ImageLoader.getInstance();
    }

    @Override
    public T getItem(int position)
    {
        return (T) items.get(position);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
