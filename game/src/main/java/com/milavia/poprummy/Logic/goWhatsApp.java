/*
 * Opens a URL in whatever app handles ACTION_VIEW, using an Activity stored earlier by goCInst.
 */
package com.milavia.poprummy.Logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class goWhatsApp{

    public static  void goCInst(Activity pact){
        pactivity = pact;
    }

    public static Activity pactivity;
    public  static void goWhatsCustom(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needs goCInst first; with no matching app, startActivity throws
        // ActivityNotFoundException.
        pactivity.startActivity(intent);
    }
}
