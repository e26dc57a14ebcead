/*
 * Bridges Unity to the Facebook SDK for app event logging, login, Graph profile and friends
 * requests, and link, photo and video sharing, reporting results to the Unity object "FacebookSDK"
 * through UnitySendMessage. initialize has to run first: it creates the event logger and callback
 * manager and adds the instance to LifeCycle, so activity results reach onActivityResult and then
 * the callback manager. The callback manager then fires the login and share callbacks. Profile and
 * friends results go to Unity as JSON strings. Login and share outcomes go as single status words.
 * Each share call waits DelayMillis and then shows one lazily created ShareDialog.
 */
package com.weldanix.sdk.facebook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.weldanix.sdk.framework.ILifeCycle;
import com.weldanix.sdk.framework.LifeCycle;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookSDK extends ILifeCycle {
    private final String TAG = "FacebookSDK";
    /**
     * Delay in milliseconds between a share call and the dialog being built and shown.
     */
    private final long DelayMillis=500;
    /**
     * Stays null until initialize succeeds; every logAppEvent overload returns early while it is
     * null.
     */
    private AppEventsLogger _logger=null;
    /**
     * Created by initialize and shared by login, autoLogin and the share dialog; onActivityResult
     * feeds it so their callbacks fire, and the login paths return early while it is null.
     */
    private CallbackManager _callbackManager=null;
    /**
     * Built on the first share by createShareDialog and reused for every later share.
     */
    private ShareDialog _shareDialog=null;
    private static FacebookSDK _instance=null;
    /**
     * Creates the single instance on the first call and returns it after that.
     */
    public static FacebookSDK getInstance(){
        if(_instance==null){
            _instance=new FacebookSDK();
        }
        return _instance;
    }
    /**
     * Each SDK object is built in its own try block, so a failure in one still lets the other be
     * created; a failed field stays null and the methods that need it return early.
     */
    public void initialize(){
        try {
            _logger = AppEventsLogger.newLogger(UnityPlayer.currentActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            _callbackManager = CallbackManager.Factory.create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registering with LifeCycle is what lets activity results reach onActivityResult below.
        LifeCycle.getInstance().add(this);
    }
    public void logAppEvent(String eventName){
        if(_logger==null){
            return;
        }
        _logger.logEvent(eventName);
    }
    /**
     * Delegates with a valueToSum of 0.
     */
    public void logAppEvent(String eventName,JSONObject params)throws JSONException {
        if(_logger==null){
            return;
        }
        logAppEvent(eventName,0,params);
    }
    /**
     * Copies every key of params into a Bundle typed by setBundleValue. For example
     * {"level":3,"score":1.5,"mode":"hard"} gives putInt level 3, putDouble score 1.5 and
     * putString mode "hard", because org.json parses small whole numbers as Integer and fractions
     * as Double.
     */
    public void logAppEvent(String eventName,double valueToSum,JSONObject params)throws JSONException {
        if(_logger==null){
            return;
        }
        Bundle bundle = new Bundle();
        Iterator<String> it = params.keys();
        while(it.hasNext()) {
            String key = it.next();
            Object value = params.get(key);
            setBundleValue(bundle,key,value);
        }
        _logger.logEvent(eventName,valueToSum,bundle);
    }
    /**
     * Chooses the Bundle setter from the value's runtime type; any type not tested above goes
     * through the String branch, so params values are expected to be numbers, booleans or strings.
     */
    private void setBundleValue(Bundle bundle,String key, Object value){
        if(bundle==null){
            return;
        }
        if (value instanceof Double) {
            bundle.putDouble(key,(Double) value);
        }
        else if (value instanceof Float) {
            bundle.putFloat(key,(Float) value);
        }
        else if (value instanceof Integer) {
            bundle.putInt(key,(Integer) value);
        }
        else if (value instanceof Long) {
            bundle.putLong(key,(Long) value);
        }
        else if (value instanceof Boolean) {
            bundle.putBoolean(key,(Boolean) value);
        }
        else{
            bundle.putString(key,(String) value);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(_callbackManager==null){
            return;
        }
        _callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With a valid token, asks the Graph /me endpoint asynchronously for the name field only and
     * reports from the callback; otherwise it reports failure at once. Unity receives a JSON
     * string such as {"Name":"...","Status":"success"} or {"Status":"fail"}.
     */
    public void getUserInfo(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken!=null && !accessToken.isExpired()){
            GraphRequest request = GraphRequest.newMeRequest(accessToken, (jsonObject, response) -> {
                Map map = new HashMap();
                if(jsonObject!=null){
                    map.put("Name",jsonObject.optString("name"));
                    map.put("Status","success");
                }
                else {
                    map.put("Status","fail");
                }
                UnityPlayer.UnitySendMessage("FacebookSDK", "OnGetUserInfo", new JSONObject(map).toString());
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "name");
            request.setParameters(parameters);
            request.executeAsync();
        }
        else {
            Map map = new HashMap();
            map.put("Status","fail");
            UnityPlayer.UnitySendMessage("FacebookSDK", "OnGetUserInfo", new JSONObject(map).toString());
        }
    }
    /**
     * Starts an interactive login only when there is no token or it has expired; with a valid
     * token nothing is sent to Unity. The result returns through onActivityResult and reaches
     * OnCompleteLogin as "success", "cancel" or "error".
     */
    public void login(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken==null || accessToken.isExpired()==true){
            if(_callbackManager==null){
                return;
            }
            LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onCancel() {
                    Log.d(TAG, "cancel");
                    UnityPlayer.UnitySendMessage("FacebookSDK", "OnCompleteLogin", "cancel");
                }
                @Override
                public void onError(FacebookException exception) {
                    Log.d(TAG, exception.getMessage());
                    UnityPlayer.UnitySendMessage("FacebookSDK", "OnCompleteLogin", "error");
                }
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d(TAG, "onscucess");
                    UnityPlayer.UnitySendMessage("FacebookSDK", "OnCompleteLogin", "success");
                }
            });
            LoginManager.getInstance().logInWithReadPermissions(UnityPlayer.currentActivity, Arrays.asList("public_profile"));
        }
    }
    /**
     * Runs the same login flow as login, but the callback bodies are empty, so Unity gets no
     * result message.
     */
    public void autoLogin(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken==null || accessToken.isExpired()==true){
            if(_callbackManager==null){
                return;
            }
            LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {

                }
                @Override
                public void onCancel() {

                }
                @Override
                public void onError(FacebookException e) {

                }
            });
            LoginManager.getInstance().logInWithReadPermissions(UnityPlayer.currentActivity, Arrays.asList("public_profile"));
        }

    }
    public void logout(){
        LoginManager.getInstance().logOut();
    }
    /**
     * Returns the literal string "null", not a null reference, when there is no usable token.
     */
    public String getUserID(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken==null || accessToken.isExpired()==true){
            return "null";
        }
        return accessToken.getUserId();
    }
    /**
     * Sends an asynchronous GET to /me/friends with the current token and reports to OnGetFriends.
     * On success Data holds the response JSON as a nested object, as in
     * {"Status":"success","Data":{...}}. On error Data is the string "{}".
     */
    public void getFriends(){
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET,(response)->{
            Map map = new HashMap();
            if(response.getError()==null){
                Log.e(TAG, "get friends success "+ response.getJSONObject());
                Log.e(TAG, "get friends success "+ response.getRawResponse());
                Log.e(TAG, "get friends success "+ response.getJSONArray());
                map.put("Status","success");
                map.put("Data",response.getJSONObject());
            }
            else {
                Log.e(TAG, "get friends error " + response.getError().getErrorMessage());
                map.put("Status","fail");
                map.put("Data",new JSONObject().toString());
            }
            UnityPlayer.UnitySendMessage("FacebookSDK", "OnGetFriends", new JSONObject(map).toString());
        });
        graphRequest.executeAsync();

    }
    public void followFaceBook(){

    }
    /**
     * Builds the dialog once for the current Unity activity and registers it on the shared
     * callback manager, so share outcomes come back through onActivityResult and go to OnShare as
     * "success", "cancel" or "error".
     */
    private void createShareDialog(){
        if(_shareDialog==null){
            _shareDialog=new ShareDialog(UnityPlayer.currentActivity);
            _shareDialog.registerCallback(_callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Log.d(TAG, "share success");
                    UnityPlayer.UnitySendMessage( "FacebookSDK",  "OnShare","success");

                }
                @Override
                public void onCancel() {
                    Log.d(TAG, "share cancel");
                    //取消分享
                    UnityPlayer.UnitySendMessage( "FacebookSDK",  "OnShare","cancel");
                }
                @Override
                public void onError(FacebookException error) {
                    Log.e(TAG, "share error = " + error.getMessage());
                    UnityPlayer.UnitySendMessage( "FacebookSDK",  "OnShare","error");
                }
            });
        }
    }
    /**
     * Schedules the share DelayMillis (500 ms) later; Unity learns the outcome from OnShare, not
     * from this method.
     */
    public void shareLink(String url,String quote){
        // new Handler() binds to the calling thread's Looper, so the caller needs one.
        new Handler().postDelayed(()->{
            executeShareLink(url,quote);
        },DelayMillis);
    }
    private void executeShareLink(String url,String quote){
        Log.e(TAG,"facebook share link:"+url+" quote:"+quote);
        createShareDialog();
        // The link is parsed from url and tagged with a fixed hashtag, and quote becomes the
        // suggested text.
        ShareLinkContent content=new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag("#CubeMaster3D").build())
                .setQuote(quote)
                .build();
        _shareDialog.show(content);
    }
    public void sharePhoto(String imagePath){
        new Handler().postDelayed(()->{
            executeSharePhoto(imagePath);
        },DelayMillis);
    }
    private void executeSharePhoto(String imagePath){
        createShareDialog();
        // Decodes the whole image file into memory before wrapping it as photo content.
        Bitmap bitmap= BitmapFactory.decodeFile(imagePath);
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        SharePhotoContent content=new SharePhotoContent.Builder().addPhoto(photo).build();
        _shareDialog.show(content);
    }
    public void shareVideo(String videoPath){
        new Handler().postDelayed(()->{
            executeShareVideo(videoPath);
        },DelayMillis);
    }
    private void executeShareVideo(String videoPath){
        createShareDialog();
        File file=new File(videoPath);
        // Needs a FileProvider declared with the authority "<package name>.fileprovider" whose
        // paths cover videoPath; otherwise getUriForFile throws IllegalArgumentException.
        String authority=UnityPlayer.currentActivity.getPackageName()+".fileprovider";
        Uri uri = FileProvider.getUriForFile(UnityPlayer.currentActivity,authority,file);
        ShareVideo video=new ShareVideo.Builder().setLocalUrl(uri).build();
        ShareVideoContent content=new ShareVideoContent.Builder().setVideo(video).build();
        _shareDialog.show(content);
    }
}
