package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.memberzone.CityArea;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder of the member-zone fields (MemberZoneView's adapter): one labelled row per member item
 * in container. Date fields open the date picker (DateFieldClickListener); the LocationState and
 * LocationDistrict fields choose from the city areas. Each item is reported to itemListener, and
 * the chosen state and district arrive back through the StringCallback setters.
 */
public class DateFieldFragment implements StringCallback {

    LinearLayout container;
    MemberzoneListener.MemberzoneItemListener itemListener;
    final ArrayList<EditText> fields = new ArrayList<EditText>();
    private List<CityArea> cityAreas = new ArrayList<CityArea>();
    private String state;
    private EditText districtField;

    public void loadMembers(List<VipMemberItemCommon> members, List<CityArea> areas) {
        cityAreas = areas != null ? areas : new ArrayList<CityArea>();
        container.removeAllViews();
        fields.clear();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (VipMemberItemCommon item : members) {
            View row = inflater.inflate(R.layout.memberzone_field_row, container, false);
            ((TextView) row.findViewById(R.id.field_label)).setText(item.getDisplayName());
            final EditText value = (EditText) row.findViewById(R.id.field_value);
            value.setText(item.getValue());
            value.setTag(item.getColumnName());
            if ("Date".equals(item.getColumnType())) {
                value.setFocusable(false);
                value.setOnClickListener(new DateFieldClickListener(this));
            } else if ("LocationState".equals(item.getColumnName()) || "LocationDistrict".equals(item.getColumnName())) {
                final boolean isState = "LocationState".equals(item.getColumnName());
                if (!isState) {
                    districtField = value;
                }
                value.setFocusable(false);
                value.setOnClickListener(new View.OnClickListener() {
                    @Override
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

    /** States are the city areas; districts are those of the chosen state. */
    private void chooseLocation(final EditText field, final boolean isState) {
        final ArrayList<String> choices = new ArrayList<String>();
        for (CityArea area : cityAreas) {
            if (isState) {
                choices.add(area.getState());
            } else if (area.getState() != null && area.getState().equals(state) && area.getDistricts() != null) {
                choices.addAll(area.getDistricts());
            }
        }
        new AlertDialog.Builder(field.getContext())
                .setItems(choices.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        field.setText(choices.get(which));
                        if (isState) {
                            setState(choices.get(which));
                            if (districtField != null) {
                                districtField.setText("");
                            }
                        } else {
                            setDistrict(choices.get(which));
                        }
                    }
                })
                .show();
    }

    @Override
    public void setStore(String name) {
    }

    @Override
    public void setCity(String name) {
        setState(name);
    }

    @Override
    public void setState(String name) {
        state = name;
    }

    @Override
    public void setDistrict(String name) {
        if (districtField != null && name != null) {
            districtField.setText(name);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
