/*
 * Click listener that passes the login fragment's first layout template to the fragment's
 * listener; it calls the listener only when the template list is non-null and non-empty and a
 * listener is set.
 */
package app.core;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

final class TemplateClickListener implements View.OnClickListener
{
    private LoginFragment LoginFragment;

    TemplateClickListener(LoginFragment fragment)
    {
        LoginFragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        ArrayList<LayoutTemplateData> list = LoginFragment.templateData.templates;
        if (list != null && list.size() > 0)
            if (LoginFragment.listener != null)
                LoginFragment.listener.onTemplateClick(list.get(0));
    }
}
