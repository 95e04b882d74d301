/*
 * Fills container with one label and value row per member field and keeps the EditTexts in fields,
 * in member order. Date fields open a picker through DateFieldClickListener. The state and
 * district fields open a chooser built from the city areas. Each item is also passed to
 * itemListener. Picking a state records it and clears the district, and setCity, setState and
 * setDistrict let outside code drive the same fields. container must be set before loadMembers is
 * called.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;

import com.torlanix.data.model.memberzone.CityArea;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds MemberZoneView's member fields in container: date fields open the picker, state and
 * district choose from the city areas; items go to itemListener, whose state comes back via setState.
 */
public class DateFieldFragment implements StringCallback {

    LinearLayout container;
    MemberzoneListener.MemberzoneItemListener itemListener;
    final ArrayList<EditText> fields = new ArrayList<EditText>();
    private List<CityArea> cityAreas;
    private String state;
    private EditText districtField;

    public void loadMembers(List<VipMemberItemCommon> members, List<CityArea> areas) {
        // A null area list becomes empty, so the choosers then offer no entries.
        cityAreas = areas != null ? areas : new ArrayList<CityArea>();
        container.removeAllViews();
        fields.clear();
        for (VipMemberItemCommon item : members) {
            View row = LayoutInflater.from(container.getContext()).inflate(R.layout.memberzone_field_row, container, false);
            ((TextView) row.findViewById(R.id.field_label)).setText(item.getDisplayName());
            final EditText value = (EditText) row.findViewById(R.id.field_value);
            value.setText(item.getValue());
            // The column name is stored as the field's tag so that callers iterating fields can
            // tell which value belongs to which column.
            value.setTag(item.getColumnName());
            final boolean isState = "LocationState".equals(item.getColumnName());
            if ("Date".equals(item.getColumnType())) {
                // Non-focusable, so tapping the field opens the picker instead of the keyboard.
                value.setFocusable(false);
                value.setOnClickListener(new DateFieldClickListener(this));
            } else if (isState || "LocationDistrict".equals(item.getColumnName())) {
                // Only a district field is remembered. A state row keeps the previous value, so
                // setDistrict targets the last district row loaded.
                districtField = isState ? districtField : value;
                value.setFocusable(false);
                value.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        chooseLocation(value, isState);
                    }
                });
            }
            if (itemListener != null) {
                itemListener.onMemberItem(item);
            }
            fields.add(value);
            container.addView(row);
        }
    }

    /** States are the city areas; districts those of the chosen state. */
    private void chooseLocation(final EditText field, final boolean isState) {
        final ArrayList<String> choices = new ArrayList<String>();
        for (CityArea area : cityAreas) {
            if (isState) {
                choices.add(area.getState());
            } else if (area.getState() != null && area.getState().equals(state) && area.getDistricts() != null) {
                choices.addAll(area.getDistricts());
            }
        }
        new AlertDialog.Builder(field.getContext()).setItems(choices.toArray(new String[0]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                field.setText(choices.get(which));
                if (isState) {
                    setState(choices.get(which));
                    // Choosing a new state clears the district field, since the old district may
                    // not belong to it.
                    setDistrict("");
                }
            }
        }).show();
    }

    public void setStore(String name) {
    }

    public void setCity(String name) {
        setState(name);
    }

    public void setState(String name) {
        state = name;
    }

    public void setDistrict(String name) {
        // A null name, or no district row, leaves the district unchanged.
        if (districtField != null && name != null) {
            districtField.setText(name);
        }
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }
}
