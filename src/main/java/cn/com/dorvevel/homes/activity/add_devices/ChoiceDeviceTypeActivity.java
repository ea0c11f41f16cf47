/*
 * Shows a grid of two device types, each an icon with a short label, and opens
 * StripeCodeInputActivity when one is tapped. initData builds a list of maps keyed "img" and
 * "text", and SimpleAdapter copies those keys into the item layout's image and text views. The
 * tapped grid position goes forward as the device type index. Title text and the navigation button
 * come from overrides of the toolbar base class.
 */
package cn.com.dorvevel.homes.activity.add_devices;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceDeviceTypeActivity extends BaseToolBarActivity {


    @BindView(R.id.gv_device_type)
    GridView gvDeviceType;


    private SimpleAdapter adapter;//适配器
    private List<Map<String, Object>> dataList;//用来封装数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initData() {
        //图片文字
        int[] icno = {R.drawable.binding,R.drawable.binding_07};
        String[] iname = {"02", "07"};
        //新建一个集合，类型和上面的数组一直，用户存放数据
        dataList = new ArrayList<>();

        // The count 2 must not exceed the length of icno or iname, or indexing them throws; a new
        // type needs an entry in both arrays and a larger bound.
        for (int i=0;i<2;i++){          //共有2种设备类型
            Map<String, Object> map = new HashMap<>();
            map.put("img", icno[i]);
            map.put("text", iname[i]);

            dataList.add(map);
        }

        //dataList的数据填入到这个适配器,adapter封装完成
        //参数   ：上下文，数据源，item的布局文件，组件上ID对应的名字，组件上的ID
        String[] from = {"img", "text"};
        // from and to pair up by index: "img" fills device_type_iv and "text" fills
        // device_type_txt.
        int[] to = {R.id.device_type_iv,R.id.device_type_txt};
        adapter = new SimpleAdapter(this, dataList, R.layout.item_device_type, from, to);
        gvDeviceType.setAdapter(adapter);

        //设备类型点击事件
        gvDeviceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mBundle = new Bundle();
                // This flag is always 1 when the next screen is reached from here.
                mBundle.putInt("in_SearchDeviceActivity", 1);
                // position is the grid index, so tapping the "07" cell sends 1 and the "02" cell
                // sends 0.
                mBundle.putInt("device_type_index",position);
                Utils.openActivity(ChoiceDeviceTypeActivity.this, StripeCodeInputActivity.class, mBundle);
            }
        });
    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.choice_device_type);
    }

    @Override
    protected void clickNavigation(View textView) {
        // The navigation button just closes this screen and returns to the previous one.
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choice_device_type;
    }

}
