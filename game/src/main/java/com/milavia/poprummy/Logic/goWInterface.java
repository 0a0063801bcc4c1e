/*
 * Shows a web page in an embedded AgentWeb view under a toolbar. The url comes from the launching
 * intent's "url" extra, and tapping the toolbar closes the activity. It also offers a local
 * date-time formatter.
 */
package com.milavia.poprummy.Logic;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.milavia.poprummy.R;
import com.just.agentweb.AgentWeb;

import java.util.Date;

public class goWInterface extends AppCompatActivity {

    private static String TAG = "goWebInterface";
    protected AgentWeb pWebPage;
    private static String mUrl;
    private  static  WebView mWebView;
    public boolean isDateCheck=false;
    public String psdcontent ="locPsd000000";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rm_page);
        closeOnToolbarClick();
        openWebPage(getIntent().getStringExtra("url"));

        // isDateCheck starts false and nothing before this check changes it, so onCreate does not
        // call the formatter.
        if (isDateCheck) {
            formatDateTimeNormal();
        }
    }

    void closeOnToolbarClick(){
        findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void openWebPage(String url) {
        LinearLayout parent = findViewById(R.id.parentLinear);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        // Places the web view as child 1 of parentLinear, filling it with app-bar scrolling
        // behavior; go starts loading the url.
        pWebPage = AgentWeb.with(this).setAgentWebParent(parent, 1, lp).useDefaultIndicator().createAgentWeb().ready().go(url);
    }

    /**
     * Builds local time as yyyy-MM-dd HH:mm:ss from Date's getters. getYear counts from 1900 and
     * getMonth from 0, hence the offsets. Each part below 10 gets a leading zero, so 7 becomes
     * "07".
     */
    public static String formatDateTimeNormal() {
        Date date = new Date();

        int leadYear = date.getYear() + 1900;

        int leadMonth = (date.getMonth() + 1);
        String leadMonthY = leadMonth < 10 ?  "0"+ leadMonth : "" + leadMonth;

        int leadDay = date.getDate();
        String leadDayY = leadDay < 10 ?  "0"+ leadDay : "" + leadDay;

        int leadHour = date.getHours();
        String leadHourY = leadHour < 10 ?  "0"+ leadHour : "" + leadHour;

        int leadMin = date.getMinutes();
        String leadMinY = leadMin < 10 ?  "0"+ leadMin : "" + leadMin;

        int leadSec = date.getSeconds();
        String leadSecY = leadSec < 10 ?  "0"+ leadSec : "" + leadSec;

        return (leadYear + "-" + leadMonthY + "-" + leadDayY + " " + leadHourY + ":" + leadMinY + ":" + leadSecY);
    }

    public void onDestroy() {
        super.onDestroy();
    }


    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
