/*
 * Builds the form for naming a new door device and controls what it shows and returns. The owner
 * calls setCommunityName and setIsAttendance first, and then create() inflates the layout, wires
 * the click and check listeners and applies those two values. setLocationName, setDoorType and the
 * getters read or write views, so they work only after create(). Taps on the door-type and
 * location rows go to the registered OnViewClickListener with SELECT_DOOR_TYPE or
 * SELECT_DOOR_LOCATION, and the chosen radio button is kept as the string that getAttendType
 * returns.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.interfaces.ViewCallBackListener;

public class DoorGuardInitDeviceView implements View.OnClickListener {
    public static final int SELECT_DOOR_TYPE = 1;
    public static final int SELECT_DOOR_LOCATION = 2;
    private Context context;
    private EditText etDeviceName;
    private RelativeLayout rlSelectDoorType;
    private RelativeLayout rlSelectDoorLocation;
    private TextView tvLocationName;
    private TextView tvDoorType;
    private TextView tv_community_name;
    private ViewCallBackListener.OnViewClickListener onViewClickListener;
    private RelativeLayout rl_radiogroup;
    private RadioGroup radioGroup;
    private RadioButton attendance;
    private RadioButton noAttendance;
    private String communityName;
    /**
     * Attendance choice as reported by getAttendType: "1" for the attendance button and "0"
     * otherwise. It stays "0" until a check change happens after create() has attached the
     * listener.
     */
    private String setAttendance = "0";
    /**
     * Raw flag stored by setIsAttendance. It is read only once, inside create(), so setting it
     * after create() does not change the form already built.
     */
    private String attendanceValue;

    public DoorGuardInitDeviceView(Context context) {
        this.context = context;
    }

    public View create() {
        View view = View.inflate(context, R.layout.door_guard_init_device, null);
        etDeviceName = (EditText) view.findViewById(R.id.et_device_name);
        rlSelectDoorType = (RelativeLayout) view.findViewById(R.id.rl_select_door_type);
        tvDoorType = (TextView) view.findViewById(R.id.tv_selected_door_type);
        rlSelectDoorType.setOnClickListener(this);
        rl_radiogroup = (RelativeLayout) view.findViewById(R.id.rl_select_door_attendance);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than R.id.attendance maps to "0", including -1 when the
                // group is cleared.
                if (checkedId == R.id.attendance) {
                    setAttendance = "1";
                } else {
                    setAttendance = "0";
                }
            }
        });
        rlSelectDoorLocation = (RelativeLayout) view.findViewById(R.id.rl_select_door_location);
        rlSelectDoorLocation.setOnClickListener(this);
        tvLocationName = (TextView) view.findViewById(R.id.tv_selected_door_location);
        attendance = (RadioButton) view.findViewById(R.id.attendance);
        noAttendance = (RadioButton) view.findViewById(R.id.noattendance);
        tv_community_name = (TextView) view.findViewById(R.id.tv_community_name);
        // communityName must be set before create(), because a later setCommunityName call only
        // updates the field and not this text.
        tv_community_name.setText(communityName);
        showAttendance();
        return view;
    }

    private void showAttendance() {
        if (attendanceValue != null) {
            // A non-null flag must be a decimal integer string, because Integer.valueOf throws on
            // anything else. For example "1" shows the attendance row, while "0" leaves the row
            // with whatever visibility the layout gave it.
            int isAttendance = Integer.valueOf(attendanceValue);
            if (isAttendance != 0) {
                rl_radiogroup.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnViewClickListener(ViewCallBackListener.OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public String getDeviceName() {
        return etDeviceName.getText().toString();
    }

    public void setCommunityName(String name) {
        this.communityName = name;
    }

    public void setLocationName(String locationName) {
        tvLocationName.setText(locationName);
    }

    public String getLocationName() {
        return tvLocationName.getText().toString();
    }

    public String getAttendType() {
        return setAttendance;
    }

    public void setIsAttendance(String attendance) {
        this.attendanceValue = attendance;
    }

    public void setDoorType(String doorType) {
        tvDoorType.setText(doorType);
    }

    @Override
    public void onClick(View v) {
        // Compares view identity against the two rows registered in create(), so clicks from other
        // views are ignored. Nothing is sent while no listener is registered.
        if (v == rlSelectDoorType) {
            if (onViewClickListener != null) {
                onViewClickListener.onClick(SELECT_DOOR_TYPE, v);
            }
        } else if (v == rlSelectDoorLocation) {
            if (onViewClickListener != null) {
                onViewClickListener.onClick(SELECT_DOOR_LOCATION, v);
            }
        }
    }
}
