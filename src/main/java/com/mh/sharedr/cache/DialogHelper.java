/*
 * Builds the app's filter popups and bottom-sheet pickers: drop-down PopupWindows for area,
 * project and sort filters, wheel dialogs for sex, city, date and record project, a refund-reason
 * dialog and a deposit-payment dialog. Apart from the date wheel and the payment dialog, each one
 * reports its choice by posting a small bean through RxBus.getInstance().post, so callers
 * subscribe on the bus instead of receiving a return value. The index fields are instance state:
 * each show method seeds them from its arguments, its listeners update them as the user taps or
 * scrolls, and a confirm or final tap reads them. The filter popups also take a CheckBox and an
 * indicator view. They show the indicator on open, then uncheck the box and hide the indicator on
 * dismiss.
 */
package com.mh.sharedr.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.hk.syvevia.model.CouponListBeans;
import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.model.RecordProListBean;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SizeUtils;
import com.hk.syvevia.utils.StringUtils;
import com.hk.syvevia.utils.DateUtil;
import com.mh.sharedr.R;
import com.mh.sharedr.first.CommonWebActivity;
import com.mh.sharedr.first.area.Area;
import com.mh.sharedr.first.area.AreaDatabase;
import com.mh.sharedr.first.area.ProvinceItem;
import com.mh.sharedr.first.listener.OnItemClickListener;
import com.mh.sharedr.first.rxmodel.CityInfoBean;
import com.mh.sharedr.first.rxmodel.ProThreeBean;
import com.mh.sharedr.first.rxmodel.RxCityFiltrateBean;
import com.mh.sharedr.first.rxmodel.RxDrProjectBeam;
import com.mh.sharedr.first.rxmodel.RxDrSortBean;
import com.mh.sharedr.first.rxmodel.RxRecordProDialogBean;
import com.mh.sharedr.first.rxmodel.RxRefundReasonBean;
import com.mh.sharedr.first.rxmodel.SexModel;
import com.mh.sharedr.first.ui.doctor.PopupItemAdapter;
import com.mh.sharedr.first.ui.doctor.PopupTagAdapter;
import com.mh.sharedr.first.ui.min.DiscountActivity;
import com.mh.sharedr.first.ui.min.SingleChoiceAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One instance keeps the selection state of the pickers it opens, and showAreaFilter and
 * showProjectFilter both write categoryIndex and subCategoryIndex. If two of these are open from
 * the same instance at once, their listeners overwrite each other's indices.
 */
public class DialogHelper {

        /**
         * Loaded from AreaDatabase by showAreaFilter and showCityPicker. In the city wheel,
         * position i is provinces.get(i). In the area popup, row i+1 is provinces.get(i), because
         * row 0 is the leading 不限 entry.
         */
        private List<ProvinceItem> provinces;
        /**
         * Areas under the province chosen most recently. The list is replaced on each province
         * choice, and listeners read it at tap time, so it must match the column or wheel that is
         * currently shown.
         */
        private List<Area> districts;
        /**
         * Code posted in RxCityFiltrateBean: "0" for the 不限 row, otherwise the code of the chosen
         * province or district.
         */
        private String selectedCode;
        /**
         * Wheel position for showSexPicker. It starts at the shown item and is read by the confirm
         * button.
         */
        private int selectedIndex;
        /**
         * Wheel positions for showCityPicker. Both are clamped to 0 when a code lookup finds no
         * match, and the confirm button uses them as direct indices into provinces and districts.
         */
        private int provinceIndex, districtIndex;

        /**
         * First-column row in the area or project popup. In the area popup, 0 means 不限 and the
         * province is provinces.get(categoryIndex - 1). In the project popup there is no leading
         * entry, so the row indexes projects directly.
         */
        private int categoryIndex;
        /**
         * Second-column row in the area or project popup. Row 0 stands for the whole parent, and
         * row k > 0 is child k - 1.
         */
        private int subCategoryIndex;
        /**
         * Third-column row in the project popup. Only a third-column tap sets it, so a
         * ProThreeBean posted from a second-column tap carries whatever value it last held (0 on a
         * new instance).
         */
        private int trdCategoryIndex;
        /**
         * Wheel positions for showRecordProPicker. Each is -1 when its wheel has no entries, and
         * all three are posted as they are in RxRecordProDialogBean.
         */
        private int proIndex;
        private int subProIndex;
        private int trdProIndex;

        /**
         * Starts as the first reason in the list, so confirming without tapping a reason posts
         * that first entry.
         */
        private String refundReason = "买错了";
        /**
         * Stored by showRefundDialog so RefundClickListener, a separate inner class, can put it
         * into the posted bean.
         */
        private int orderId = 0;
        /**
         * Free-text reason box. It is shown only while the last reason (其他) is selected.
         */
        private EditText reasonInput;
        /**
         * Kept in a field so RefundClickListener can dismiss the dialog that showRefundDialog
         * created.
         */
        private Dialog refundDialog;
    /**
     * Agreement toggle state for the payment dialog. In state 1 the confirm image is enabled; a
     * tap moves to state 2 and disables it, and the next tap moves back.
     */
    int agreeFlag=1;

    //定金支付类型 alipay wechatpay
    String payType="wechatpay";

        /**
         * Coupon listener created by showPayDialog. The dialog's dismiss listener unsubscribes it.
         */
        private Subscription couponSubscription;
         /**
          * Created on the first payment confirm and reused on later confirms from this instance.
          */
         PayHelper payHelper;
        /**
         * Two-column area popup. The left column lists 不限 followed by every province. The right
         * column lists the chosen province's areas, with a leading 不限 unless the province has
         * exactly one area. provinceSelectPosition counts the leading left row, and distriIndex is
         * the right row to highlight. A tap posts RxCityFiltrateBean(code, name, leftRow,
         * rightRow) and closes the popup.
         */
        public void showAreaFilter(final Activity activity, final View anchor, final View indicator, final CheckBox box, int provinceSelectPosition, final int distriIndex) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View contentView = inflater.inflate(R.layout.choice_area, null, false);
            RecyclerView recycleOne= (RecyclerView) contentView.findViewById(R.id.recyclview_one);
            RecyclerView recycleTow= (RecyclerView) contentView.findViewById(R.id.recyclview_two);
            recycleOne.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
            recycleTow.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));

        final ArrayList<String> provinceFileData = new ArrayList<>();
            final ArrayList<String> districtFileData =new ArrayList<>();

        // The district adapter wraps the same districtFileData list that later steps fill. Calling
        // updateItems on it refreshes the column without creating a new adapter.
        PopupTagAdapter districtAdapter=new PopupTagAdapter(activity,districtFileData);
        recycleTow.setAdapter(districtAdapter);
        districtAdapter.setSelectedPosition(distriIndex);

            // Provinces are reloaded on every open, and the district listener below resolves rows
            // against this list.
            provinces = AreaDatabase.getProvinces(activity);
            // the district column opens on the passed province, so a district tap must start from it too
            categoryIndex = provinceSelectPosition;
            // The leading 不限 entry shifts every province down by one row. For example, row 3 shows
            // provinces.get(2).
            provinceFileData.add("不限");
            for (int i = 0; i < provinces.size(); i++) {
                provinceFileData.add(provinces.get(i).getName());
            }
        final PopupItemAdapter provinceAdapter=new PopupItemAdapter(activity,provinceFileData);
        recycleOne.setAdapter(provinceAdapter);
        provinceAdapter.setSelectedPosition(provinceSelectPosition);
            // Row 0 (不限) has no districts, so the right column starts empty. Otherwise, row 4
            // loads the areas of provinces.get(3).
            if (provinceSelectPosition!=0) {
                districts = AreaDatabase.getSiblingAreas(activity, provinces.get(provinceSelectPosition-1).getCode());
                // The leading 不限 entry is added only when the province does not have exactly one
                // area.
                if (districts.size() != 1) {
                    districtFileData.add("不限");
                }
                for (int i=0;i<districts.size() ;i++){
                    districtFileData.add(districts.get(i).getName());
                }
            }
        // Passing distriIndex restores the highlight of the previously chosen district in the
        // freshly filled list.
        districtAdapter.updateItems(districtFileData,distriIndex);

             // 要为popWindow设置一个背景才有效
            final PopupWindow[] popWindow = {new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, activity.getWindowManager().getDefaultDisplay().getHeight() / 2, true)};

            ColorDrawable dw = new ColorDrawable(Color.WHITE);
            popWindow[0].setBackgroundDrawable(dw);

            // The indicator stays visible while the popup is open. Every dismiss path hides it
            // again.
            indicator.setVisibility(View.VISIBLE);
        provinceAdapter.setOnItemClickListener(new PopupItemAdapter.OnPopupItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The list is cleared first so the new province's areas replace the old ones
                // instead of being appended to them.
                districtFileData.clear();
                // The district listener reads categoryIndex to find the parent province, so a
                // province tap stores it, as opening the popup did for the preselected one.
                categoryIndex=position;
                // A real province refills the right column and waits for a district tap. Row 0
                // posts 不限 straight away and closes without touching the right column.
                if (position!=0){
                    districts = AreaDatabase.getSiblingAreas(activity, provinces.get(categoryIndex-1).getCode());
                    if (districts.size() != 1) {
                        districtFileData.add("不限");
                    }
                    for (int i=0;i<districts.size() ;i++){
                        districtFileData.add(districts.get(i).getName());
                    }
                    // A highlight of -1 selects nothing, since the new list belongs to a different
                    // province than the old highlight.
                    districtAdapter.updateItems(districtFileData,-1);
                }else {
                    // Code "0" is posted with the name 不限, left row 0 and right row 0.
                    selectedCode="0";
                    RxBus.getInstance().post(new RxCityFiltrateBean(selectedCode, "不限", categoryIndex, 0));
                    popWindow[0].dismiss();

                }
            }
        });
        districtAdapter.setOnItemClickListener(new PopupTagAdapter.OnPopupTagSelectedListener() {
            @Override
            public void onTagSelected(int position) {
                subCategoryIndex = position;
                // Right row 0 posts the whole province, and row k posts districts.get(k - 1). For
                // example, with categoryIndex 3: row 0 posts provinces.get(2) and row 2 posts
                // districts.get(1). Both use the categoryIndex left by the last province tap, or
                // by opening the popup.
                if (position==0){
                    selectedCode = provinces.get(categoryIndex-1).getCode();
                    RxBus.getInstance().post(new RxCityFiltrateBean(selectedCode, provinces.get(categoryIndex-1).getName(), categoryIndex, subCategoryIndex));

                }else {
                    selectedCode = districts.get(position-1).getCode();
                    RxBus.getInstance().post(new RxCityFiltrateBean(selectedCode, districts.get(position-1).getName(), categoryIndex, subCategoryIndex));

                }
                popWindow[0].dismiss();
            }
        });
            // Runs on every dismiss, whether from a tap in a list, an outside touch or the content
            // touch listener, so the box and indicator reset in each case.
            popWindow[0].setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    box.setChecked(false);
                    indicator.setVisibility(View.GONE);
                }
            });
            // The popup is held in a one-element array because the anonymous listeners must
            // capture a final local yet still dismiss and clear it. Returning false leaves the
            // touch unconsumed.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The guard makes the touch act only while the popup is showing. After the
                    // first touch the slot is null and later touches do nothing.
                    if (popWindow[0] != null && popWindow[0].isShowing()) {
                        popWindow[0].dismiss();
                        box.setChecked(false);
                        indicator.setVisibility(View.GONE);
                        popWindow[0] = null;
                    }
                    return false;
                }
            });

            // Drops below the anchor, shifted 50dp down. The popup is half the display height
            // tall, as set when it was created.
            popWindow[0].showAsDropDown(anchor, 0, SizeUtils.dp2px(activity,50));
        }
    /**
     * Single-column popup over the caller's names. There is no leading entry, so position p is
     * names.get(p). A tap posts RxDrProjectBeam(p, names.get(p)) and closes. proSelectIndex is
     * only the initial highlight.
     */
    public void showProjectPopup(final Activity activity, final View anchor, final View indicator, final CheckBox box, int proSelectIndex, final ArrayList<String> names){

        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.choice_pro, null, false);
        RecyclerView recycleOne= (RecyclerView) contentView.findViewById(R.id.recyclview_one);
        recycleOne.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));

        final PopupItemAdapter adapter=new PopupItemAdapter(activity,names);
        recycleOne.setAdapter(adapter);
        adapter.setSelectedPosition(proSelectIndex);

        // 要为popWindow设置一个背景才有效
        final PopupWindow[] popWindow = {new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, activity.getWindowManager().getDefaultDisplay().getHeight() / 2, true)};

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popWindow[0].setBackgroundDrawable(dw);

        // The indicator shows while open, and the dismiss listener below hides it and unchecks the
        // box.
        indicator.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(new PopupItemAdapter.OnPopupItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Position and name come from the same index, so the bean's two values refer to
                // one row.
                RxBus.getInstance().post(new RxDrProjectBeam(position, names.get(position)));
                popWindow[0].dismiss();
            }
        });
        popWindow[0].setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                box.setChecked(false);
                indicator.setVisibility(View.GONE);
            }
        });
        // The same touch-to-close handling as the area popup: it dismisses once, then clears the
        // array slot.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popWindow[0] != null && popWindow[0].isShowing()) {
                    popWindow[0].dismiss();
                    box.setChecked(false);
                    indicator.setVisibility(View.GONE);
                    popWindow[0] = null;
                }
                return false;
            }
        });

        popWindow[0].showAsDropDown(anchor, 0, SizeUtils.dp2px(activity,50));
    }

    //展示排序popWindow
    public void showSortPopup(final Activity activity, final View anchor, final View indicator, final CheckBox box, int subCategoryIndex, final ArrayList<String> names){

        // Sort popup. It has the same layout and flow as showProjectPopup, but its height wraps
        // its rows instead of taking half the screen. The parameter subCategoryIndex hides the
        // field of the same name and is used only for the initial highlight; the field is left
        // unchanged.
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.choice_pro, null, false);
        RecyclerView recycleOne= (RecyclerView) contentView.findViewById(R.id.recyclview_one);
        recycleOne.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));

        final PopupItemAdapter adapter=new PopupItemAdapter(activity,names);
        recycleOne.setAdapter(adapter);
        adapter.setSelectedPosition(subCategoryIndex);

        // 要为popWindow设置一个背景才有效
        final PopupWindow[] popWindow = {new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)};

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popWindow[0].setBackgroundDrawable(dw);

        indicator.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(new PopupItemAdapter.OnPopupItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // RxDrSortBean takes the name first and the position second, the reverse of
                // RxDrProjectBeam.
                RxBus.getInstance().post(new RxDrSortBean( names.get(position),position));
                popWindow[0].dismiss();
            }
        });
        popWindow[0].setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                box.setChecked(false);
                indicator.setVisibility(View.GONE);
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popWindow[0] != null && popWindow[0].isShowing()) {
                    popWindow[0].dismiss();
                    box.setChecked(false);
                    indicator.setVisibility(View.GONE);
                    popWindow[0] = null;
                }
                return false;
            }
        });

        popWindow[0].showAsDropDown(anchor, 0, SizeUtils.dp2px(activity,50));
    }

    /**
     * Bottom wheel over items. The wheel starts on the entry matching textView's current text.
     * Confirm posts SexModel(index, item) and closes; cancel only closes. textView is read for the
     * starting position and is not written here.
     */
    public void showSexPicker(final Context context, final List<String> items, final TextView textView){
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_wheel, null);
        // Finds the wheel's start by matching textView's text against items. indexOf returns -1
        // when the text is not one of the items.
        int position = textView.getText().toString() != "" ? items.indexOf(textView.getText().toString()) : 0;

        WheelPicker wheelPicker = (WheelPicker) contentView.findViewById(R.id.wheel);

        TextView tvCancel= (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvSure= (TextView) contentView.findViewById(R.id.tv_sure1);

        // Data is set before the selected position, so the position refers to these items.
        wheelPicker.setData(items);
        wheelPicker.setSelectedItemPosition(position);
        // confirming without turning the wheel keeps the shown value
        selectedIndex = wheelPicker.getCurrentItemPosition();
        // 创建Dialog
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int id) {
                // selectedIndex is an instance field. It starts at the shown item, follows the
                // wheel's selection, and it is what the confirm button posts.
                selectedIndex=id;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index and item both come from selectedIndex, so they describe the same wheel
                // entry.
                RxBus.getInstance().post(new SexModel(selectedIndex, items.get(selectedIndex)));
                dialog.dismiss();
            }
        });

        // Bottom-sheet setup shared by the wheel dialogs. The content spans the width, the window
        // sits at the bottom with the fade-bottom animation, and the window attributes are applied
        // before show().
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimationFadeBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    /**
     * Province and district wheels. provCode and districtCode preselect entries through their
     * names, and an empty or unknown code falls back to the first entry. Confirm posts
     * CityInfoBean(province, district) built from the provinces and districts fields at tap time.
     */
    public void showCityPicker(final Context context, final String  provCode, final String  districtCode){
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_wheel_dz, null);

        WheelPicker wheelProvince = (WheelPicker) contentView.findViewById(R.id.wheel1);
        WheelPicker wheelDistrict= (WheelPicker) contentView.findViewById(R.id.wheel2);

        TextView tvCancel= (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvSure= (TextView) contentView.findViewById(R.id.tv_sure_ad);

        List<String> data = new ArrayList<>();
        // Writes the shared provinces field, which showAreaFilter also loads, so the confirm
        // button reads the list shown in this wheel.
        provinces= AreaDatabase.getProvinces(context);
        for (int i = 0; i < provinces.size(); i++) {
            data.add(provinces.get(i).getName());
        }
        wheelProvince.setData(data);

    // A code is mapped to a name with queryNameByCode, and the name is looked up in the wheel
    // data. An empty provCode starts at 0.
    provinceIndex = StringUtils.isNotEmpty(provCode) ? data.indexOf(AreaDatabase.queryNameByCode(context, provCode)) : 0;
        // A name not found in the list gives -1, which is clamped to 0 so the province and
        // district lookups below stay in range.
        provinceIndex = provinceIndex == -1 ? 0 : provinceIndex;
        wheelProvince.setSelectedItemPosition(provinceIndex == -1 ? 0 : provinceIndex);

        List<String> data1 = new ArrayList<>();

       // The district wheel opens with the areas of the preselected province.
       districts= AreaDatabase.getSiblingAreas(context,provinces.get(provinceIndex == -1 ? 0 : provinceIndex).getCode());
        for (int i = 0; i < districts.size(); i++) {
            data1.add(districts.get(i).getName());
          }
        wheelDistrict.setData(data1);

    districtIndex = StringUtils.isNotEmpty(districtCode) ?data1.indexOf(AreaDatabase.queryNameByCode(context,provCode)):0;
         // The district position comes from the name of districtCode among the listed areas,
         // clamped to 0 on the next line when it is absent.
         districtIndex = data1.indexOf(AreaDatabase.queryNameByCode(context,districtCode));
        districtIndex = districtIndex == -1 ? 0 : districtIndex;

        wheelDistrict.setSelectedItemPosition(districtIndex == -1 ? 0 : districtIndex);
        // 创建Dialog
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
         // Changing province reloads districts and resets the district wheel and districtIndex to
         // 0, so the confirmed pair refers to a district of the chosen province.
         wheelProvince.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int id) {
                provinceIndex=id;

                List<String> data1 = new ArrayList<>();

                districts= AreaDatabase.getSiblingAreas(context,provinces.get(id).getCode());
                for (int i = 0; i < districts.size(); i++) {
                    data1.add(districts.get(i).getName());
                }
                wheelDistrict.setData(data1);
                wheelDistrict.setSelectedItemPosition(0);
                districtIndex=0;

            }
        });
         wheelDistrict.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int id) {
                districtIndex=id;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both indices are applied to the shared lists at tap time, so the lists must
                // still hold what these wheels show.
                CityInfoBean cityInfoBean=new CityInfoBean(provinces.get(provinceIndex),districts.get(districtIndex));
                RxBus.getInstance().post(cityInfoBean);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimationFadeBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.show();

    }

    /**
     * Three-column project popup over the cached project tree. The first column lists projects
     * with no leading entry. The second and third start with 不限, followed by snd_category and then
     * that subcategory's trd_category. Choosing 不限 in column two or three posts the parent level;
     * a third-level tap posts that item. Each post is a ProThreeBean(name, id, categoryIndex,
     * subCategoryIndex, trdCategoryIndex) and closes the popup.
     */
    public void showProjectFilter(final Activity activity, final View anchor, final View indicator, final CheckBox box, int proSelIndex, int subCateSelIndex, int trdCateIndex) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.choice_pro_three, null, false);
        RecyclerView recycleOne= (RecyclerView) contentView.findViewById(R.id.recyclview_one);
        RecyclerView recycleTow= (RecyclerView) contentView.findViewById(R.id.recyclview_two);
        RecyclerView recycleThree= (RecyclerView) contentView.findViewById(R.id.recyclview_three);
        recycleOne.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        recycleTow.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        recycleThree.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));

        // Project data is read from PrefsCache. proSelIndex must be a valid index into it, because
        // the second column is filled from projects.get(proSelIndex) before anything is tapped.
        final List<ProjectFiltrateModel.DataBean> projects = PrefsCache.getInstance().getProject().getData();
        // the columns open on the passed selection, so the taps below must start from it too
        categoryIndex = proSelIndex;
        subCategoryIndex = subCateSelIndex;

        final ArrayList<String> proFileData = new ArrayList<>();
        final ArrayList<String> subCategoList =new ArrayList<>();
        final ArrayList<String> trdCateList =new ArrayList<>();

          // Project row i is projects.get(i) with no offset, unlike the other two columns.
          for (int i=0;i<projects.size();i++){
                             proFileData.add(projects.get(i).name);
                             }
         PopupItemAdapter proAdapter=new PopupItemAdapter(activity,proFileData);
        recycleOne.setAdapter(proAdapter);
        proAdapter.setSelectedPosition(proSelIndex);

        PopupItemAdapter subCategAdapter=new PopupItemAdapter(activity,subCategoList);
        recycleTow.setAdapter(subCategAdapter);

            // With 不限 at row 0, second-column row k > 0 is snd_category.get(k - 1).
            subCategoList.add("不限");
        for (int i=0;i<projects.get(proSelIndex).snd_category.size() ;i++){
                     subCategoList.add(projects.get(proSelIndex).snd_category.get(i).getName());
                       }
        subCategAdapter.updateItems(subCategoList,subCateSelIndex);

        PopupItemAdapter trdCategAdapter=new PopupItemAdapter(activity,trdCateList);
        recycleThree.setAdapter(trdCategAdapter);

                         // The third column is filled only when a real subcategory is preselected.
                         // For row 0 (不限) it stays empty.
                         if ( subCateSelIndex!=0){
                              trdCateList.add("不限");
                         for (int i=0;i< projects.get(proSelIndex).snd_category.get(subCateSelIndex - 1).getTrd_category().size() ;i++){
                              trdCateList.add(projects.get(proSelIndex).snd_category.get(subCateSelIndex - 1).getTrd_category().get(i).getName());
                              }
                             trdCategAdapter.updateItems(trdCateList,trdCateIndex);
                          }


        // 要为popWindow设置一个背景才有效
        final PopupWindow[] popWindow = {new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, activity.getWindowManager().getDefaultDisplay().getHeight() / 2, true)};

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popWindow[0].setBackgroundDrawable(dw);

        indicator.setVisibility(View.VISIBLE);
        proAdapter.setOnItemClickListener(new PopupItemAdapter.OnPopupItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Both child lists are cleared. notifyDataSetChanged empties the third column on
                // screen, because only the second column is refilled here.
                subCategoList.clear();
                trdCateList.clear();
                trdCategAdapter.notifyDataSetChanged();

                // The project index is used without an offset, since the first column has no 不限
                // row.
                categoryIndex=position;
                subCategoList.add("不限");
                for (int i=0;i<projects.get(categoryIndex).snd_category.size() ;i++){
                    subCategoList.add(projects.get(categoryIndex).snd_category.get(i).getName());
                }
                // A highlight of -1 selects nothing in the new subcategory list.
                subCategAdapter.updateItems(subCategoList,-1);

            }
        });
        subCategAdapter.setOnItemClickListener(new PopupItemAdapter.OnPopupItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Cleared before refilling so a second subcategory tap does not append to the
                // previous third-level list.
                trdCateList.clear();
                subCategoryIndex = position;

                // Row 0 posts the project itself and closes. Any other row fills the third column
                // and waits for a tap there.
                if (position==0){
                    RxBus.getInstance().post(new ProThreeBean(projects.get(categoryIndex).getName(),projects.get(categoryIndex).getId(), categoryIndex, subCategoryIndex, trdCategoryIndex));
                    popWindow[0].dismiss();

                }else {
                    trdCateList.add("不限");
                    // For example, subCategoryIndex 2 lists snd_category.get(1)'s third-level
                    // names after the 不限 row.
                    for (int i=0;i<projects.get(categoryIndex).snd_category.get(subCategoryIndex-1).getTrd_category().size() ;i++){
                        trdCateList.add(projects.get(categoryIndex).snd_category.get(subCategoryIndex-1).getTrd_category().get(i).getName());
                    }
                    trdCategAdapter.updateItems(trdCateList,-1);
                }

            }
        });
        trdCategAdapter.setOnItemClickListener(new PopupItemAdapter.OnPopupItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                trdCategoryIndex = position;

                // Row 0 posts the enclosing subcategory. Row p posts trdCateList.get(p) as the
                // name with getTrd_category().get(p - 1)'s id. Both refer to the same item because
                // the list is shifted by the 不限 row; for example, p = 3 pairs entry 3 with item 2.
                if (position==0){
                    RxBus.getInstance().post(new ProThreeBean(projects.get(categoryIndex).snd_category.get(subCategoryIndex-1).getName(),projects.get(categoryIndex).snd_category.get(subCategoryIndex-1).getId(), categoryIndex, subCategoryIndex, trdCategoryIndex));
                popWindow[0].dismiss();
                }else {
                    RxBus.getInstance().post(new ProThreeBean(trdCateList.get(position),projects.get(categoryIndex).snd_category.get(subCategoryIndex-1).getTrd_category().get(position-1).getId(), categoryIndex, subCategoryIndex, trdCategoryIndex));
                popWindow[0].dismiss();
                }
            }
        });
        // Any dismissal unchecks the box and hides the indicator, as in the other filter popups.
        popWindow[0].setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                box.setChecked(false);
                indicator.setVisibility(View.GONE);

            }
        });
        // Touch-to-close, matching the other popups. The array slot is cleared after the dismiss.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popWindow[0] != null && popWindow[0].isShowing()) {
                    popWindow[0].dismiss();
                    box.setChecked(false);
                    indicator.setVisibility(View.GONE);
                    popWindow[0] = null;
                }
                return false;
            }
        });

        popWindow[0].showAsDropDown(anchor, 0, SizeUtils.dp2px(activity,50));

    }


    /**
     * Centered dialog with three fixed reasons. Choosing the last one shows a free-text box. The
     * views, orderId and the dialog go into fields because RefundClickListener is a separate inner
     * class. Confirm posts RxRefundReasonBean(reason, orderId).
     */
    public void showRefundDialog(final Activity activity, int orderId) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.refund_dialog, null);
        RecyclerView recyclerView= (RecyclerView) contentView.findViewById(R.id.recyclerview);
        ImageView imgCancel= (ImageView) contentView.findViewById(R.id.img_cancel);
        final TextView tvCancel= (TextView) contentView.findViewById(R.id.tv_cancel);
        final TextView tvSure= (TextView) contentView.findViewById(R.id.tv_complete);
         reasonInput = (EditText) contentView.findViewById(R.id.et_input);
        // Stored in the field that RefundClickListener reads when confirm is tapped.
        this.orderId = orderId;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        final List<String> reasonData =new ArrayList<>();
       reasonData.add("买错了");
        reasonData.add("不想买了");
        reasonData.add("其他");
        SingleChoiceAdapter reasonAdapter=new SingleChoiceAdapter(activity,reasonData);
        recyclerView.setAdapter(reasonAdapter);

         reasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                    // The last tapped reason is kept. The text box is visible only when that
                    // reason is 其他.
                    refundReason=reasonData.get(pos);
                if ("其他".equals(refundReason)){
                    reasonInput.setVisibility(View.VISIBLE);
                }else {
                    reasonInput.setVisibility(View.GONE);
                }
            }
        });


         // 创建Dialog
        refundDialog = new Dialog(activity, R.style.loading_dialog);

        refundDialog.setCancelable(true);
         refundDialog.setContentView(contentView,
                 new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getHeight() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = refundDialog.getWindow();
        // Centered, unlike the bottom sheets. The width is half the display's height, set on both
        // the content layout and the window.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = activity.getWindowManager().getDefaultDisplay().getHeight() / 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Each view gets its own RefundClickListener, and each instance dispatches by the tapped
        // view's id.
        imgCancel.setOnClickListener(new RefundClickListener());
        tvCancel.setOnClickListener(new RefundClickListener());
         tvSure.setOnClickListener(new RefundClickListener());
        refundDialog.show();

    }

    /**
     * Handles the close icon, cancel and complete taps for the refund dialog, using the
     * refundDialog, reasonInput, refundReason and orderId fields set by showRefundDialog.
     */
    private class RefundClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The close icon and the cancel text fall through to the same dismiss.
            switch (v.getId()) {
                case R.id.img_cancel:
                case R.id.tv_cancel:
                        refundDialog.dismiss();
                    break;
                case R.id.tv_complete:
                    // 未填写原因时使用选中的原因
                    RxRefundReasonBean refundReasonBean=new RxRefundReasonBean(StringUtils.isEmpty(reasonInput) ? refundReason : reasonInput.getText().toString(), orderId);
                    // The reason bean is posted before the dialog closes.
                    RxBus.getInstance().post(refundReasonBean);
                    refundDialog.dismiss();
                    break;
            }
        }
    }

   /**
    * Deposit-payment sheet. It shows the deposit, the order total and the amount still due after
    * the deposit (total minus coupon minus deposit). While open, it listens on RxBus for a chosen
    * coupon. It lets the user pick a payment method and toggle agreement, then confirm calls
    * PayHelper.pay(payType, orderId, couponCodeId).
    */
   public void showPayDialog(final Activity activity,final int orderId, final String money, final String allMoney, final String couponMoney){
       //订金支付
         View payContentView = LayoutInflater.from(activity).inflate(R.layout.dialog_pay, null);
        // 订金金额
        TextView tvPayMoney1= (TextView) payContentView.findViewById(R.id.tv_pay_money1);
        // 订单总额
        TextView tvAllMoney= (TextView) payContentView.findViewById(R.id.tv_all_money);
         // 到账金额
        TextView tvPayArrive= (TextView) payContentView.findViewById(R.id.tv_pay_arrive);

        RelativeLayout reCoupon= (RelativeLayout) payContentView.findViewById(R.id.re_chioce_coupon);
         // 优惠券金额
        TextView tvCoupon= (TextView) payContentView.findViewById(R.id.tv_coupon_unm);

        TextView tvDeal= (TextView) payContentView.findViewById(R.id.tv_deal1);

         final ImageView imgSure= (ImageView) payContentView.findViewById(R.id.img_sure);
        final ImageView imgArgee= (ImageView) payContentView.findViewById(R.id.img_argee);

        tvPayMoney1.setText("￥"+money);

      // For example, allMoney "1000", couponMoney "50" and money "200" give 750.0, shown as
      // ￥750.0. Double.parseDouble throws NumberFormatException on text that is not a number.
      double  preMoney = Double.parseDouble(allMoney)-Double.parseDouble(couponMoney)-Double.parseDouble(money);

        tvAllMoney.setText("￥"+allMoney);
        tvPayArrive.setText("￥"+preMoney);
        // Any CouponListBean posted while this subscription is live updates the coupon line, the
        // remaining amount and couponCodeId. observeOn moves the handler to the main thread so it
        // can touch views.
        couponSubscription = RxBus.getInstance().toObservable(CouponListBeans.CouponListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                // 强制指定在主线程
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Action1 is used raw, so the object is cast to the type requested in
                        // toObservable.
                        onCouponSelected((CouponListBeans.CouponListBean) o);
                           }

                    public void onCouponSelected(CouponListBeans.CouponListBean couponListBean) {
                        // Stored in the field that the confirm button passes to PayHelper.
                        couponCodeId = couponListBean.coupon_code_id;

                         // The same formula as the initial amount, with the chosen coupon's money
                         // in place of couponMoney.
                         double  preMoney = Double.parseDouble(allMoney)-Double.parseDouble(couponListBean.money)-Double.parseDouble(money);

                        tvCoupon.setText("￥"+couponListBean.money);
                        tvPayArrive.setText("￥"+preMoney);

                        }
                }) ;



        imgArgee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 moves to 2, swapping the images and disabling confirm. State 2 moves
                // back to 1 and enables it again.
                if (agreeFlag==1){
                    agreeFlag=2;
                    imgArgee.setImageResource(R.mipmap.ty);
                    imgSure.setImageResource(R.mipmap.sure_pay2);
                    imgSure.setEnabled(false);
                }else {
                    agreeFlag=1;
                    imgArgee.setImageResource(R.mipmap.wty);
                    imgSure.setImageResource(R.mipmap.sure_pay);
                    imgSure.setEnabled(true);
                }
            }
        });
        // Opens DiscountActivity with the order id under the key "order_id".
        reCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, DiscountActivity.class);
                intent.putExtra("order_id",orderId);
                activity.startActivity(intent);
            }
        });
        // The intent is built once and reused on each tap of the agreement text.
        final Intent intent =new Intent(activity,CommonWebActivity.class);
        intent.putExtra("url","");
        intent.putExtra("title","定金支付协议");
        tvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(intent);
            }
        });
        // 状态图标
        RelativeLayout reAlipay= (RelativeLayout) payContentView.findViewById(R.id.re_ali_pay);
        RelativeLayout reWxpay= (RelativeLayout) payContentView.findViewById(R.id.re_wx_pay);
        final ImageView imgAli= (ImageView) payContentView.findViewById(R.id.img_ali_pay);
        final ImageView imgWx= (ImageView) payContentView.findViewById(R.id.img_wx_pay);



        // The dialog is created before the listeners below so the confirm button can dismiss it.
        final Dialog dialog = new Dialog(activity, R.style.loading_dialog);


           // Each method row swaps the two selection images and sets payType. If neither row is
           // tapped, the field's current value is used.
           reAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgAli.setImageResource(R.mipmap.xz);
                imgWx.setImageResource(R.mipmap.wxz);
                payType="alipay";
            }
        });
        reWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgAli.setImageResource(R.mipmap.wxz);
                imgWx.setImageResource(R.mipmap.xz);
                payType="wechatpay";

            }
        });
        imgSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PayHelper is created on the first confirm and kept in the field for later
                // confirms.
                if (payHelper == null) {
                     payHelper = new PayHelper(activity);
                   }
                payHelper.pay(payType, orderId, couponCodeId);
                 dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
          // Any dismiss ends the coupon subscription, so later coupon posts no longer update views
          // of a closed dialog. The check avoids unsubscribing twice.
          dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!couponSubscription.isUnsubscribed()){
                    couponSubscription.unsubscribe();
                }
            }
        });
        dialog.setContentView(payContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimationFadeBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.show();

    }
    /**
     * selectedDate is set to the shown date when the wheel opens and follows the wheel after that.
     */
    private String selectedDate="";
    /**
     * Coupon id passed to PayHelper. It stays 0 until a coupon bean arrives. As an instance field,
     * it keeps its value across showPayDialog calls on the same instance.
     */
    private int couponCodeId=0;
    /**
     * Bottom date wheel. On confirm the shown date is written into timeView as yyyy-MM-dd;
     * nothing is posted on RxBus.
     */
    public void showDatePicker(final Context context, final TextView timeView){


        // The styling calls set five visible rows, the highlight colour, text size and spacing,
        // the earliest year, and a curved wheel with a curtain.
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_wheel_date, null);
        WheelDatePicker datePicker = (WheelDatePicker) contentView.findViewById(R.id.wheel1);
         datePicker.setVisibleItemCount(5);
        datePicker.setSelectedItemTextColor(context.getResources().getColor(R.color.color_c595f0));
        datePicker.setItemTextSize(SizeUtils.sp2px(context,20));
        datePicker.setItemSpace(SizeUtils.dp2px(context,5));
        datePicker.setYearStart(2015);
        datePicker.setCurved(true);
        datePicker.setCurtain(true);
        datePicker.setSelected(true);
        // the wheel opens on today, so confirming without turning it writes today
        selectedDate = DateUtil.getCurrentDate("yyyy-MM-dd");
        // Converts each scrolled date to milliseconds and formats it with the same yyyy-MM-dd
        // pattern as the starting value.
        datePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(WheelDatePicker picker, Date date) {

              long longTime = date.getTime();


                selectedDate = DateUtil.formatDate(longTime, "yyyy-MM-dd");

            }
        });
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvSureAd = (TextView) contentView.findViewById(R.id.tv_sure_ad);
        // 创建Dialog
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm copies selectedDate into timeView and closes; cancel closes without writing.
        tvSureAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (selectedDate!="")
                timeView.setText(selectedDate);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimationFadeBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    /**
     * Three wheels over a category tree. Level one is categList, level two is each entry's
     * treelist and level three is that entry's treelist, all labelled by category_name.
     * Preselected indices are applied only when a wheel has data. Confirm posts
     * RxRecordProDialogBean(proIndex, subProIndex, trdProIndex), with -1 for an empty wheel.
     */
    public void showRecordProPicker(final Context context, final int proSelIndex, final int subCategoryIndex, final int trdCateIndex, final List<RecordProListBean.CategoryListBean> categList){

       View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_wheel_pro, null);

       WheelPicker wheelProject = (WheelPicker) contentView.findViewById(R.id.wheel1);
       WheelPicker wheelSubCategory= (WheelPicker) contentView.findViewById(R.id.wheel2);
       WheelPicker wheeltrdCategory= (WheelPicker) contentView.findViewById(R.id.wheel3);

       TextView tvCancel= (TextView) contentView.findViewById(R.id.tv_cancel);
       TextView tvSure= (TextView) contentView.findViewById(R.id.tv_sure_ad);

       List<String> proFileData = new ArrayList<>();
       for (int i = 0 ; i < categList.size(); i++) {
           proFileData.add(categList.get(i).category_name);
        }
       wheelProject.setData(proFileData);
       // An empty category list sets proIndex to -1, which makes the loop below skip reading
       // categList.
       if (proFileData.size()!=0){
           wheelProject.setSelectedItemPosition(proSelIndex);
           proIndex=proSelIndex;
       }else {
           proIndex=-1;
       }

        List<String> subCaList = new ArrayList<>();
             // proIndex != -1 is checked before categList.get, so an empty list adds nothing.
             for (int i = 0 ; proIndex != -1 && i < categList.get(proSelIndex).treelist.size(); i++) {
           subCaList.add(categList.get(proSelIndex).treelist.get(i).category_name);
       }
       wheelSubCategory.setData(subCaList);
       if (subCaList.size()!=0) {
           wheelSubCategory.setSelectedItemPosition(subCategoryIndex);
           subProIndex=subCategoryIndex;
       }else {
           subProIndex=-1;
       }
       List<String> trdCatyList =new ArrayList<>();
            // subProIndex != -1 is checked first, so treelist.get(subCategoryIndex) is read only
            // when the second wheel has entries.
            for (int i=0 ;subProIndex != -1&&  i<categList.get(proSelIndex).treelist.get(subCategoryIndex).treelist.size(); i++){
           trdCatyList.add(categList.get(proSelIndex).treelist.get(subCategoryIndex).treelist.get(i).category_name);
       }
       wheeltrdCategory.setData(trdCatyList);

           if(trdCatyList.size()!=0) {
           wheeltrdCategory.setSelectedItemPosition(trdCateIndex);
           trdProIndex=trdCateIndex;
       }else {
               trdProIndex=-1;
          }


        // 创建Dialog
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
       // A new project resets the second wheel to its first entry and the third wheel to the first
       // child of that entry, or sets the index to -1 when a level is empty.
       wheelProject.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int id) {
                proIndex=id;
                   List<String> subCaList = new ArrayList<>();
                for (int i = 0; i < categList.get(id).treelist.size(); i++) {
                    subCaList.add(categList.get(id).treelist.get(i).category_name);
                }
                wheelSubCategory.setData(subCaList);
                if (subCaList.size() != 0) {
                    wheelSubCategory.setSelectedItemPosition(0);
                     subProIndex=0;
                }else {
                    subProIndex=-1;
                }

                List<String> trdCatyList =new ArrayList<>();
                // subCaList.size() != 0 is checked before treelist.get(0), so a project with no
                // subcategories leaves the third wheel empty.
                for (int i=0 ;subCaList.size()!=0&& i<categList.get(id).treelist.get(0).treelist.size(); i++){
                    trdCatyList.add(categList.get(id).treelist.get(0).treelist.get(i).category_name);
                }

                wheeltrdCategory.setData(trdCatyList);
                if (trdCatyList.size() != 0) {
                    wheeltrdCategory.setSelectedItemPosition(0);
                    trdProIndex=0;
                }else {
                    trdProIndex=-1;
                }

            }
        });
        // A new subcategory reads the current proIndex and resets the third wheel to its first
        // entry, or to -1 when there are none.
        wheelSubCategory.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int id) {
               subProIndex=id;
                List<String> trdCatyList =new ArrayList<>();
                for (int i=0 ;  i<categList.get(proIndex).treelist.get(id).treelist.size(); i++){
                    trdCatyList.add(categList.get(proIndex).treelist.get(id).treelist.get(i).category_name);
                }
                wheeltrdCategory.setData(trdCatyList);
                if ( trdCatyList.size()!=0){
                    wheeltrdCategory.setSelectedItemPosition(0);
                    trdProIndex=0;
                }else {
                    trdProIndex=-1;
                }


            }
        });
        wheeltrdCategory.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int id) {
                trdProIndex=id;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only positions are posted. The receiver maps them back to its own category list.
                RxRecordProDialogBean recordProDialogBean=new RxRecordProDialogBean(proIndex,subProIndex,trdProIndex);
                RxBus.getInstance().post(recordProDialogBean);

                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimationFadeBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.show();

    }


    /**
     * Builds a cancelable, centered dialog that wraps contentView in both directions and returns
     * it without showing it. The caller must call show().
     */
    public static Dialog createCenterDialog(Activity activity, View contentView) {
        Dialog dialog = new Dialog(activity, R.style.loading_dialog);

        dialog.setCancelable(true);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        return dialog;
    }

}
