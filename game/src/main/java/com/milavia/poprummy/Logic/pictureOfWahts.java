/*
 * Shares a bundled image and a text through WhatsApp, and separately formats scores as short
 * strings. ShaIconWhats first confirms WhatsApp is installed, then storeImage writes the image to
 * external storage as a PNG, turns the file into a URI and passes it to sharePic, which starts a
 * send intent aimed only at WhatsApp. The context and strings given to the constructor are held in
 * fields and read during that chain. formatScoreText is static and needs no instance.
 */
package com.milavia.poprummy.Logic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.milavia.poprummy.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Shares an icon in WhatsApp.
 */

public class pictureOfWahts {

    private static final String TAG = "pictureOfWahts";

    private Context acontext;
    private String addrpic;
    private String shareText;
    private String content;


    private MessageHandler myHandler2 = new MessageHandler();
    /**
     * handleMessage only passes each message to Handler's default handling.
     */
    private class MessageHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Scores below 10000 come back as plain digits; larger scores are divided down with integer
     * division and get maxkeeper zero decimals and their unit, w or y.
     */
    public static String formatScoreText(int score,int maxkeeper){
        // Negative scores also fall here and come back as plain digits.
        if(score<10000){
            return ""+score;
        }else if(score<1000000){
            // Truncates, for example 123456 becomes 12.00w.
            score /= 10000;
            String str = ""+score;
            // A string built from an int has no dot, so the split gives one part and the suffix
            // branch runs.
            String a[] = str.split("\\.",2);
            if(a.length==1){
                String temp = a[0];
                String extra = ".";
                // With maxkeeper 0 the dot stays bare, as 123456 giving 12.w.
                for(int i=0;i<maxkeeper;++i){
                    extra += "0";
                }
                temp += extra;
                temp +="w";
                str = temp;
            }
            return str;
        }else{
            // Scores of 1000000 and over use a larger divisor, for example 2500000 becomes 25.00y.
            score /= 100000;
            String str = ""+score;
            String a[] = str.split("\\.",2);
            if(a.length==1){
                String temp = a[0];
                String extra = ".";
                for(int i=0;i<maxkeeper;++i){
                    extra += "0";
                }
                temp += extra;
                temp += "y";
                str = temp;
            }
            return str;
        }

    }

    public pictureOfWahts(Context mcontext, String picAddr, String sharetxt, String shareContent){
        acontext = mcontext;
        addrpic = picAddr;
        shareText = sharetxt;
        content = shareContent;
    }

    public void ShaIconWhats(){
        if (isInstalled(acontext, "com.whatsapp")) {
            storeImage();
        }
    }

    public void storeImage(){
        try {
            // The image is always the sharepop mipmap resource, not the address passed to the
            // constructor.
            Bitmap img = BitmapFactory.decodeResource(acontext.getResources(),R.mipmap.sharepop);//image from the project "mipmap"
            String SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "shareCiContent.png";//save
            File file = new File(SAVE_PATH);
            // An existing file is not recreated; the FileOutputStream below overwrites its
            // contents.
            if(!file.exists()){
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90.
            img.compress(Bitmap.CompressFormat.PNG,90,fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Uri uri = null;
            if(Build.VERSION.SDK_INT >= 24){
                // getUriForFile only accepts an authority that matches a declared provider.
                String authority = acontext.getPackageName() + ".shareProvider";
                uri = FileProvider.getUriForFile(acontext,authority,file);
            }else {
                uri = Uri.fromFile(file);
            }
            sharePic(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void sharePic(Uri uri) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setPackage("com.whatsapp");//appoint the whatsapp
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_STREAM, uri);//share the picture
        i.putExtra(Intent.EXTRA_TEXT,content+":"+Uri.parse(addrpic));
        // NEW_TASK lets startActivity work when the context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        acontext.startActivity(i);//start the activity
    }


    public boolean isInstalled(Context context, String packageName)
    {
        // Flag 0 asks for basic package info only, which is enough to compare package names.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);

        if(pinfo != null)
        {
            for(int i=0; i < pinfo.size(); i++)
            {
                if(packageName.equals(pinfo.get(i).packageName))
                {
                    return true;
                }
            }
        }
        return false;

    }


}
