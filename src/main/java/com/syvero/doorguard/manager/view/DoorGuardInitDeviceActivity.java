/*
 * Lock setup form. onCreateContentView creates the presenter, hands it the scanned device, and
 * builds the form view, whose click positions either open the door-type dialog or ask the
 * presenter for a location. After submit checks the form and starts connect, the presenter reads
 * every answer back through the View getters: admin, community ids, name, door type index,
 * attendance and coordinates. When it is done it calls finishActivity, which returns RESULT_OK.
 * Coordinates arrive in onActivityResult, and onDestroy disconnects before releasing the
 * presenter.
 */
package com.syvero.doorguard.manager.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.R;
import com.syvero.doorguard.manager.adapter.DoorGuardDoorTypeAdapter;
import com.syvero.doorguard.manager.contract.DoorGuardInitDeviceContract;
import com.syvero.doorguard.manager.presenter.DoorGuardInitDevicePresenter;
import com.syvero.doorguard.user.interfaces.ViewCallBackListener;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a newly installed lock found by the scan (extra "bean"): the admin names it, picks its
 * door type, whether it records attendance, and its place on the map; "完成" then writes the
 * lock's config over BLE, registers it with the server and writes the password the server gives.
 */
public class DoorGuardInitDeviceActivity extends BaseTitleActivity implements DoorGuardInitDeviceContract.View {

    /** Request code of the map location picker. */
    private static final int REQUEST_LOCATION = 2;

    private DoorGuardInitDeviceContract.Presenter mPresenter;
    private DoorGuardInitDeviceView initDeviceView;
    private LEDevice device;
    private String communityId;
    private String communityFeedId;
    private String communityName;
    private String adminId;
    /**
     * Attendance flag string taken from the intent. It sets the form's attendance state and is
     * returned unchanged by getAttendance.
     */
    private String attendance;
    /** Door type: index into the door type list, as the lock list groups doors. */
    private int deviceType = -1;
    /**
     * Latitude and longitude stay 0.0 until a location is picked and parsed, and submit does not
     * require one.
     */
    private double latitude;
    private double longitude;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        communityFeedId = intent.getStringExtra("community_feed_id");
        communityName = intent.getStringExtra("community_name");
        adminId = intent.getStringExtra("administrator_id");
        attendance = intent.getStringExtra("administrator_is_attendance");
        device = intent.getParcelableExtra("bean");
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        builder.setTitle(R.string.dg_comm_add_device);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is bound to this view and given the scanned device before the form exists.
        // The device may be null if the intent had no "bean" extra, and submit refuses that case.
        mPresenter = new DoorGuardInitDevicePresenter();
        mPresenter.setView(this);
        mPresenter.initDevice(device);
        initDeviceView = new DoorGuardInitDeviceView(this);
        initDeviceView.setCommunityName(communityName);
        // The community name and attendance flag are given to the form before create() builds its
        // view.
        initDeviceView.setIsAttendance(attendance);
        View view = initDeviceView.create();
        initDeviceView.setOnViewClickListener(new ViewCallBackListener.OnViewClickListener() {
            @Override
            public void onClick(int position, View view) {
                // These positions are the form view's own constants, not list indices.
                if (position == DoorGuardInitDeviceView.SELECT_DOOR_TYPE) {
                    chooseDoorType();
                } else if (position == DoorGuardInitDeviceView.SELECT_DOOR_LOCATION) {
                    mPresenter.getLocation();
                }
            }
        });
        return view;
    }

    private void chooseDoorType() {
        // List order fixes the stored value, because the tapped index becomes deviceType; for
        // example, the third entry, car room, saves 2.
        final List<String> types = new ArrayList<>();
        types.add(getString(R.string.dg_door_type_outer));
        types.add(getString(R.string.dg_door_type_unit));
        types.add(getString(R.string.dg_door_type_car_room));
        types.add(getString(R.string.dg_door_type_device_room));
        types.add(getString(R.string.dg_door_type_other));
        new AlertDialog.Builder(this)
                .setAdapter(new DoorGuardDoorTypeAdapter(this, types), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deviceType = which;
                        initDeviceView.setDoorType(types.get(which));
                    }
                })
                .show();
    }

    private void submit() {
        // Refuses to start unless a name is typed, a door type was chosen (deviceType of -1 means
        // none) and a device came with the intent; a location is not required.
        if (TextUtils.isEmpty(getDeviceName()) || deviceType < 0 || device == null) {
            ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed);
            return;
        }
        // The dialog is shown before connect, which begins the work the presenter does with the
        // values read through the getters.
        showLoadingDialog(true);
        mPresenter.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the location picker with data is used; a cancel keeps the
        // earlier coordinates and place name.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null) {
            // the picker answers "latitude,longitude" and the place's name
            String coordinate = data.getStringExtra("locationCoordinate");
            // Without a comma the coordinates stay as they were, but the place name is still
            // updated; for example, "31.2,121.5" sets latitude to 31.2 and longitude to 121.5.
            if (!TextUtils.isEmpty(coordinate) && coordinate.contains(",")) {
                String[] parts = coordinate.split(",");
                latitude = Double.parseDouble(parts[0]);
                longitude = Double.parseDouble(parts[1]);
            }
            initDeviceView.setLocationName(data.getStringExtra("locationDetail"));
        }
    }

    @Override
    public String getAdminId() {
        return adminId;
    }

    @Override
    public String getAttendance() {
        return attendance;
    }

    @Override
    public String getAttendanceType() {
        return initDeviceView.getAttendType();
    }

    @Override
    public String getCommunityFeedId() {
        return communityFeedId;
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public String getDeviceName() {
        return initDeviceView.getDeviceName();
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public void finishActivity() {
        // RESULT_OK tells the opening screen that setup finished.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(DoorGuardInitDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnect runs before the presenter is released, so the link is closed while the
        // presenter still holds it.
        if (mPresenter != null) {
            mPresenter.disConnect();
            mPresenter.onDestroyPresenter();
        }
    }
}
