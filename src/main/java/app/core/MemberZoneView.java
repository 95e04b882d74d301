package app.core;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.memberzone.CityArea;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.event.MemberzoneSettingAfterAddViewEvent;
import com.torlanix.event.MemberzoneSettingBeforeAddViewEvent;
import com.torlanix.event.salepagelistevent.AddViewDoneEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scroll view that loads a member zone's entries and hands them to a DateFieldFragment to display.
 * loadMemberZone sends a member-item request when MemberZonePrefs holds a positive member id.
 * Otherwise it sends a VIP-info request, whose reply stores the id and then chains the member-item
 * request. Every request this view sends is recorded in pendingRequests, and each callback acts
 * only on a request still in that list and removes it. When members arrive, the layout goes to the
 * adapter, and EventBus events are posted around the adding of views.
 */
public class MemberZoneView extends ScrollView implements RequestManager.RequestListener {

	private List<VipMemberItemCommon> members;
	public static int MODE_MEMBER = 1;
	public static int MODE_CITY = 2;
	private List<CityArea> cityAreas;

	private RequestExecutor requestExecutor;
	private ArrayList<Request> pendingRequests;
	private int memberZoneId;
	public MemberZonePrefs memberPrefs;

	private LinearLayout memberLayout;

	public DateFieldFragment memberZoneAdapter;

	public StringCallback locationListener;

	/**
	 * Call this after construction, because init creates memberPrefs and requestExecutor. The
	 * stored id defaults to -1, so only a saved positive id skips the VIP-info lookup.
	 */
	public final void loadMemberZone(DateFieldFragment adapter, int memberZoneId) {
		try {
			this.memberZoneAdapter = adapter;
			this.memberZoneId = memberZoneId;

			if (memberPrefs.prefs.getLong(MemberZonePrefs.MEMBER_ID_KEY, -1) > 0) {
				Request request = RequestFactory
						.createMemberItemRequest(807,
								memberPrefs.prefs.getLong(
										MemberZonePrefs.MEMBER_ID_KEY, -1),
								memberZoneId, DisplayUtils.getDeviceId());
				requestExecutor.execute(request, this);

				// Recording the request lets onRequestFinished recognise its reply. A reply that
				// is not in the list is ignored.
				pendingRequests.add(request);

			} else {
				Request request = RequestFactory
						.createVipInfoRequest(807,
								((Map) Class.forName("o.\u02c9").getField("\u02ce").get(null))
										.containsKey(
												"LocationMember"));
				requestExecutor.execute(request, this);

				pendingRequests.add(request);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}

	}

	public MemberZoneView(Context context) {
		super(context);
		init();
	}

	public MemberZoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MemberZoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * All three constructors share this, so the prefs, the pending list and the executor exist
	 * before loadMemberZone runs. The item layout is inflated into this view, and only its root
	 * container is kept for later filling.
	 */
	private void init() {
		this.memberPrefs = new MemberZonePrefs(getContext());
		pendingRequests = new ArrayList<Request>();

		requestExecutor = RequestExecutor.getInstance(getContext());
		LayoutInflater inflater = LayoutInflater.from(getContext());
		memberLayout = (LinearLayout) inflater.inflate(R.layout.memberzone_list_item, this, true)
				.findViewById(R.id.shop_memberzone_item_root_container);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Removes this view from the executor's request listeners when the view leaves the window.
		requestExecutor.removeRequestListener(this);

	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {

		// Only requests this view issued and has not yet handled get through. Removing the request
		// first keeps a repeated callback from being processed twice.
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);

			switch (request.getRequestType()) {
			case 7000:
				// get member id then call get member item by id
				VipMemberDataRoot vipInfoDataRoot = resultData
						.getParcelable("com.torlanix.extra.memberzone.vipinfo");
				if (vipInfoDataRoot != null
						&& vipInfoDataRoot.getDatum() != null) {

					// Saving the id lets the next loadMemberZone call go straight to the
					// member-item request.
					memberPrefs.saveMemberId(vipInfoDataRoot
							.getDatum()
							.getVipShopMemberCard().getId());

					Request vipMemberRequest = RequestFactory
							.createMemberItemRequest(807,
									vipInfoDataRoot
											.getDatum()
											.getVipShopMemberCard().getId(),
									memberZoneId, DisplayUtils.getDeviceId());
					requestExecutor.execute(vipMemberRequest, this);
					pendingRequests.add(vipMemberRequest);
				}

				break;
			case 7002:
				// add view
				VipMemberItemData viModelMemberItemData = resultData
						.getParcelable("com.torlanix.extra.memberzone.memberitem");
				if (viModelMemberItemData != null
						&& viModelMemberItemData.getDatum() != null) {
					members = viModelMemberItemData.getDatum()
							.getMembers();
					cityAreas = viModelMemberItemData.getDatum()
							.getCityAreas();
					// The adapter's container is set even for an empty member list, but views are
					// added and events posted only when there is at least one member.
					memberZoneAdapter.container = memberLayout;
					if (members.size() > 0) {
						// Order for listeners: the before event, then loadMembers fills
						// memberLayout, then AddViewDoneEvent(true), then the after event.
						EventBus.getDefault().post(
								new MemberzoneSettingBeforeAddViewEvent(memberLayout));
						memberZoneAdapter.loadMembers(members, cityAreas);
						EventBus.getDefault().post(
								new AddViewDoneEvent(true));
						EventBus.getDefault().post(
								new MemberzoneSettingAfterAddViewEvent(memberLayout));
					}
				}
			default:
				break;
			}
		}
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		// An error only drops the request from the pending list; nothing is retried, and the view
		// keeps what it showed.
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);
		}
	}

	@Override
	public void onRequestDataError(Request request) {
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);
		}
	}

	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);
		}
	}

	/**
	 * Casting to the inferred type parameter lets a checked Throwable escape without a throws
	 * clause. The method never returns, and callers write throw only to satisfy the compiler.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
