package app.core;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.infomodule.InfoModuleOfficial;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;

import java.util.ArrayList;

/**
 * Info modules of the shop (request TYPE_INFO_MODULE_RECOMMEND): the module list, and a module's
 * detail in an InfomoduleListView whose element and product taps go to InfomoduleItemListener.
 * With the Navigator.EXTRA_INFO_MODULE_ID argument (TopicActivity) that module opens directly.
 */
public class InfomoduleFragment extends TorlanixFragment {

    private final ArrayList<InfoModuleOfficial> modules = new ArrayList<InfoModuleOfficial>();
    private RecyclerView listView;
    private InfomoduleListView detailView;
    private ProgressBar progressBar;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final InfoModuleOfficial module = modules.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(module.Title);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(module.Subtitle);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModule(module);
                }
            });
        }

        @Override
        public int getItemCount() {
            return modules.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.fragment_infomodule, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.infomodule_progress);
        listView = (RecyclerView) view.findViewById(R.id.infomodule_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        detailView = new InfomoduleListView(getActivity());
        detailView.setBackgroundColor(0xFFFFFFFF);
        detailView.setVisibility(View.GONE);
        detailView.setCallbacks(new InfomoduleItemListener(this));
        view.addView(detailView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (modules.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            Request request = new Request(ShopRequestService.TYPE_INFO_MODULE_RECOMMEND);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
            sendRequest(request);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (!pendingRequests.remove(request) || getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        InfoModuleRecommandation result = resultData.getParcelable("com.torlanix.extra.infomodule.recommandation");
        modules.clear();
        if (result != null && result.InfoModuleList != null) {
            modules.addAll(result.InfoModuleList);
        }
        adapter.notifyDataSetChanged();
        int wanted = getArguments() != null ? getArguments().getInt(Navigator.EXTRA_INFO_MODULE_ID, -1) : -1;
        for (InfoModuleOfficial module : modules) {
            if (module.InfoModuleId == wanted) {
                showModule(module);
            }
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        progressBar.setVisibility(View.GONE);
        super.onRequestConnectionError(request, statusCode);
    }

    @Override
    public void onRequestDataError(Request request) {
        progressBar.setVisibility(View.GONE);
        super.onRequestDataError(request);
    }

    /** Shows one module in the detail view over the list. */
    void showModule(InfoModuleOfficial module) {
        InfomoduleCommonDetailDataModel detail = new InfomoduleCommonDetailDataModel();
        detail.InfoModuleId = module.InfoModuleId;
        detail.InfoModuleType = module.InfoModuleType;
        detail.Title = module.Title;
        detail.Subtitle = module.Subtitle;
        detail.PicUrl = module.PicUrl;
        detailView.setModule(detail);
        detailView.setVisibility(View.VISIBLE);
    }
}
