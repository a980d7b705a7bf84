package com.WelvoNex.Message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.BLL.ImageLoaderDynamicPic;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.OpenIM.LoginSampleHelper;
import com.WelvoNex.OpenIM.OpenIMLoginAddData;
import com.WelvoNex.UserCenter.Data.UserDataModel;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.WelvoNex.UserCenter.UserMainActivity;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.bravadex.WelvoNex.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此类用于：消息页面，此页面包括：系统通知公告和即时聊天消息功能
 */
@SuppressLint("HandlerLeak")
public class MessageTypeListActivity extends Activity {
    // 未读系统消息数
    String unRead = "";
    // 对方的id
    String TBUserId = "";
    String TBUserName = "";
    String TBUserHeadPortrait = "";
    /**
     * 进度对话框
     */
    MyProgressDialog myProgressDialog;
    /**
     * 返回
     */
    Button back = null;
    /**
     * 返回
     */
    LinearLayout lineBack = null;
    /**
     * 标题
     */
    TextView nTitle = null;
    /**
     * 查询条件：已读状态
     */
    String fIsRead = "2";
    public ImageLoaderDynamicPic imageLoaderDynamicp;
    /**
     * 缓存List
     */
    ArrayList<HashMap<String, String>> itemLists = new ArrayList<HashMap<String, String>>();
    ListView toolList = null;
    /**
     * 适配器
     */
    MessageTypeListAdapter toolListAdapter;
    /**
     * 阿里未读消息
     */
    int mOpenIMCount = 0;

    UserDataModel fuserDataModel;
    LinearLayout imgListGroup;
    String fADJsonData = "";
    // 屏幕宽度
    int pmWidth = 700;

    String fOnClickAdId = "";

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.message_type_list);
        // 当前分类标题
        nTitle = (TextView) findViewById(R.id.textView2);
        nTitle.setText("消息");
        pmWidth = Helper.GetPMWidth(MessageTypeListActivity.this);
        imageLoaderDynamicp = new ImageLoaderDynamicPic(getApplication());
        imageLoaderDynamicp.stub_id = R.drawable.home_intro_1;
        imageLoaderDynamicp.REQUIRED_SIZE = 200;
        imageLoaderDynamicp.defaultWidth = pmWidth - 40;
        imageLoaderDynamicp.isAutoImage = true;

        toolList = (ListView) findViewById(R.id.listtool);

        myProgressDialog = new MyProgressDialog(MessageTypeListActivity.this);

        // 底部广告
        View footView = getLayoutInflater().inflate(R.layout.message_type_foot_hd, null);
        imgListGroup = (LinearLayout) footView.findViewById(R.id.imageGroups);
        toolList.addFooterView(footView, null, false);

        try {
            mOpenIMCount = LoginSampleHelper.getOpenIMUnreadConut();
        } catch (Exception e) {
        }

        // 返回
        back = (Button) findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MessageTypeListActivity.this.finish();
            }
        });
        // 返回
        lineBack = (LinearLayout) findViewById(R.id.line_back);
        lineBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MessageTypeListActivity.this.finish();
            }
        });
        Thread thread = new Thread(unreadSystemMessage);
        thread.start();
    }

    /**
     * 回调方法当页面使用startActivityForResult返回后，触发此回调刷新页面
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 88:
            case 100:
                // 重新刷新数据
                refresh();
                break;
        }
    }

    /**
     * 最新消息listView点击事件
     */
    class ListViewItemOnClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (SnsUserInfoBLL.getUserid(MessageTypeListActivity.this) <= 0L) {
                Intent intent = new Intent(MessageTypeListActivity.this, UserMainActivity.class);
                startActivityForResult(intent, 88);
            } else {
                try {
                    HashMap<String, String> map = toolListAdapter.getData().get(position);
                    if (map != null) {
                        switch (Integer.parseInt(map.get("toolID"))) {
                            case 0:// 系统通知公告
                                Intent noticeIntent = new Intent();
                                noticeIntent.setClass(getApplication(), SystemNoticeListActivity.class);
                                startActivityForResult(noticeIntent, 100);
                                break;
                            case 2:// 即时聊天
                                YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
                                if (mIMKit != null && mIMKit.getIMCore().getLoginState() == YWLoginState.success) {
                                    Intent chatIntent = mIMKit.getConversationActivityIntent();
                                    startActivityForResult(chatIntent, 100);
                                } else {
                                    if (Build.VERSION.SDK_INT >= 14) {
                                        new OpenIMLoginAddData(MessageTypeListActivity.this, 2, "");
                                    } else {
                                        Toast.makeText(getApplication(), "系统版本过低，不支持即时聊天！请升级为Android 4.0以上系统。",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }

    }

    /*
     * 添加列表数据
     */
    private void addListData() {
        itemLists.clear();
        /*
         * 系统通知
         */
        LinkedHashMap<String, String> map;
        map = new LinkedHashMap<String, String>();
        map.put("toolname", "奢美汇通知");
        map.put("tooldes", "各种福利、专题活动通知");
        map.put("toolImage", "chat_post_pic");
        map.put("toolID", "0");
        map.put("toolMessCount", unRead);
        map.put("unread", unRead);
        itemLists.add(map);
        /*
         * 淘宝聊天
         */
        map = new LinkedHashMap<String, String>();
        map.put("toolname", "聊天私信");// 阿里旺旺
        map.put("tooldes", "私信消息、问题咨询通知");
        map.put("toolImage", "mess_chat_pic");
        map.put("toolID", "2");
        map.put("toolMessCount", String.valueOf(mOpenIMCount));
        map.put("unread", "");
        itemLists.add(map);
    }

    private void getMessageListData() {
        unRead = Cls_Message.GetUnreadSystemMessage(MessageTypeListActivity.this,
                String.valueOf(SnsUserInfoBLL.getUserid(MessageTypeListActivity.this.getApplication())));
    }

    /**
     * 刷新事件
     */
    private void refresh() {
        try {
            myProgressDialog.initDialog();
            try {
                mOpenIMCount = LoginSampleHelper.getOpenIMUnreadConut();
            } catch (Exception e) {
            }
            Thread thread = new Thread(accRunnable);
            thread.start();
        } catch (Exception e) {
        }
    }

    /**
     * 刷新消息列表
     */
    private Runnable accRunnable = new Runnable() {
        public void run() {
            try {
                getMessageListData();
            } catch (Exception ex) {
            } finally {
                newhander.sendEmptyMessage(0);
            }
        }
    };
    /**
     * 广告加载
     */
    private Runnable accADRunnable = new Runnable() {
        public void run() {
            newhander.sendEmptyMessage(20);
        }
    };

    /**
     * 加载是否有未阅读的系统公告
     */
    private Runnable unreadSystemMessage = new Runnable() {
        public void run() {
            try {
                unRead = Cls_Message.GetUnreadSystemMessage(
                        MessageTypeListActivity.this,
                        String.valueOf(SnsUserInfoBLL.getUserid(MessageTypeListActivity.this.getApplication())));
            } catch (Exception ex) {
            } finally {
                newhander.sendEmptyMessage(21);
            }
        }
    };

    /**
     * 记录广告点击
     */
    private Runnable AdOnClickRecordRunnable = new Runnable() {
        public void run() {
            try {
                SnsUserInfoBLL.getUserid(getApplicationContext());
            } catch (Exception e) {
            }
        }
    };

    /**
     * 线程加载值处理
     */
    @SuppressLint("HandlerLeak")
    public Handler newhander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 刷新
                    addListData();
                    if (toolListAdapter != null) {
                        toolListAdapter.notifyDataSetChanged();
                    }
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.colseDialog();
                    }
                    break;
                case 20:
                    imgLoadHD();
                    break;
                case 21:
                    addListData();
                    toolListAdapter = new MessageTypeListAdapter(MessageTypeListActivity.this, itemLists);
                    toolList.setAdapter(toolListAdapter);
                    toolList.setOnItemClickListener(new ListViewItemOnClickListener());

                    // 加入广告线程
                    Thread thread = new Thread(accADRunnable);
                    thread.start();
                    thread = null;
                    break;
            }
        }
    };

    private void imgLoadHD() {
        JSONArray nJsonArray = null;
        try {
            if (fADJsonData != null && !fADJsonData.equals("") && !fADJsonData.equals("[]")) {
                JSONObject jobj_pic = new JSONObject(fADJsonData);
                nJsonArray = jobj_pic.getJSONObject("data").getJSONArray("50000000025");
                int imgSize = nJsonArray.length();
                for (int i = 0; i < imgSize; i++) {
                    JSONObject jobj = (JSONObject) nJsonArray.opt(i);
                    ImageView imageView = new ImageView(this);
                    imageLoaderDynamicp.DisplayImage(jobj.getString("pic"), imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.setMargins(20, 0, 20, 20); // 设置图片间的间隔
                    imageView.setLayoutParams(param);
                    final String tempType = HttpPostBLL.JsonObjectToString(jobj, "type", "22");
                    final String tempPath = HttpPostBLL.JsonObjectToString(jobj, "path", "1");
                    final String tempObject = HttpPostBLL.JsonObjectToString(jobj, "object", "1");
                    final String tempAdId = HttpPostBLL.JsonObjectToString(jobj, "adid", "");// 记录广告点击
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            Util.ViewFormData(MessageTypeListActivity.this, tempType, tempPath, tempObject, null);
                            fOnClickAdId = tempAdId;
                            if (fOnClickAdId != null && !fOnClickAdId.equals("")) {
                                Thread thread = new Thread(AdOnClickRecordRunnable);
                                thread.start();
                            }
                        }
                    });
                    imgListGroup.addView(imageView);
                }
            }
        } catch (Exception ex) {

        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(MessageTypeListActivity.this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(MessageTypeListActivity.this);
    }

}
