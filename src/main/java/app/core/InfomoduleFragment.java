/*
 * Fragment that lists the recommended info modules for the configured shop and shows one in a
 * detail overlay. onResume sends a memory-cached TYPE_INFO_MODULE_RECOMMEND request only while
 * nothing is loaded. onRequestFinished appends each module to both the modules list and the text
 * adapter, so their positions match, and opens the module whose id came in the arguments. A tap on
 * a row fills the InfomoduleListView overlay and makes it visible.
 */
package app.core;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.infomodule.*;

import java.util.ArrayList;

/** Info module list (TYPE_INFO_MODULE_RECOMMEND); a module opens in an InfomoduleListView. */
public class InfomoduleFragment extends TorlanixFragment implements AdapterView.OnItemClickListener {

    /**
     * Runs parallel to adapter: index i in both refers to the same module.
     */
    private final ArrayList<InfomoduleCommonDetailDataModel> modules = new ArrayList<InfomoduleCommonDetailDataModel>();
    private ArrayAdapter<String> adapter;
    private InfomoduleListView detailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The FrameLayout stacks the detail view over the list, so showing the detail view covers
        // the list.
        FrameLayout view = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.addView(listView);
        detailView = new InfomoduleListView(getActivity());
        // Opaque white, so the list beneath does not show through.
        detailView.setBackgroundColor(0xFFFFFFFF);
        detailView.setVisibility(View.GONE);
        detailView.setCallbacks(new InfomoduleItemListener(this));
        view.addView(detailView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops a refetch on every resume once modules are loaded.
        if (modules.isEmpty()) {
            Request request = new Request(ShopRequestService.TYPE_INFO_MODULE_RECOMMEND);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
            sendRequest(request);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        InfoModuleRecommandation result = resultData.getParcelable("com.torlanix.extra.infomodule.recommandation");
        // pendingRequests.remove both drops the request and confirms this fragment sent it. Other
        // requests, a detached fragment and a missing payload are ignored.
        if (!pendingRequests.remove(request) || getActivity() == null || result == null || result.InfoModuleList == null) {
            return;
        }
        // Defaults to -1 when no id was passed, so nothing auto-opens unless a module's id is -1.
        int wanted = getArguments() != null ? getArguments().getInt(Navigator.EXTRA_INFO_MODULE_ID, -1) : -1;
        for (InfomoduleCommonDetailDataModel module : result.InfoModuleList) {
            modules.add(module);
            adapter.add(module.Title + "\n" + module.Subtitle);
            if (module.InfoModuleId == wanted) {
                // Passes the new module's index; onItemClick does not use the null parent and
                // view.
                onItemClick(null, null, modules.size() - 1, 0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes modules, which stays aligned with the adapter rows.
        detailView.setModule(modules.get(position));
        detailView.setVisibility(View.VISIBLE);
    }
}
