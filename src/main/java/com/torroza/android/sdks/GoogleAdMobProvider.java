/*
 * Connects the Google AdMob SDK to the Torroza SDK manager entirely through reflection, so this
 * code names no SDK type directly. initAPI looks up the SDK's classes, constructors and methods by
 * name and caches them in the provider's fields. The inner GoogleAdMobAdapter reads those fields,
 * so initAPI has to succeed before any adapter method is used. An adapter builds one request in
 * initAdapter, filled with the user's birthday, gender and test-mode setting, and reuses it for
 * every banner and interstitial load. Each adapter method catches every exception, logs it, and
 * carries on with a null or unchanged result.
 */
package com.torroza.android.sdks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torroza.android.TorrozaAdManager;
import com.torroza.android.TorrozaContext;
import com.torroza.android.TorrozaLog;
import com.torroza.android.sdkmanager.SDKAdapterBase;
import com.torroza.android.sdkmanager.SDKListenerProtocol;
import com.torroza.android.sdkmanager.SDKProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class GoogleAdMobProvider extends SDKProvider {

    public static final String LOG_LABEL = "GoogleAdMobProvider";

    /**
     * One static protocol object serves every provider instance, and it is returned for both
     * banners and interstitials.
     */
    private static SDKListenerProtocol sdkListenerProtocol = new GoogleAdMobListenerProtocol();

    protected Constructor adSizeConstructor;
    protected Constructor AdConstructor;
    protected Constructor InterstitialConstructor;
    protected Class RequestManagerClass;
    protected Method setBirthdayMethod;
    protected Method setGenderMethod;
    protected Method setTestDevicesMethod;
    protected Class AdListenerClass;
    protected Class AdViewClass;
    protected Class InterstitialListenerClass;
    protected Class InterstitialViewClass;
    protected Method SetAdListenerMethod;
    protected Method LoadAdMethod;
    protected Method LoadInterstitialMethod;
    protected Method SetInterstitialListenerMethod;
    protected Method ShowInterstitialMethod;
    protected Object[] events;
    protected Object[] genders;
    protected Method setInterstitialPublisherIdMethod;
    protected Method setPostalCodeMethod;
    protected Method setPublisherIdMethod;
    protected Method setTestActionMethod;

    @Override
    protected void initAPI() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Method values;
        // Any lookup failure is thrown to the caller and leaves the fields after it unset.
        RequestManagerClass = Class.forName("com.google.ads.d");
        setBirthdayMethod = RequestManagerClass.getDeclaredMethod("setBirthday", new Class[] { String.class });
        Class temp = Class.forName("com.google.ads.f");
        // setGender takes the SDK's own gender enum, held in temp, whose values are read below.
        setGenderMethod = RequestManagerClass.getDeclaredMethod("setGender", new Class[] { temp });

        setTestDevicesMethod = RequestManagerClass.getDeclaredMethod("addTestDevice", new Class[] { String.class });

        // values() is static, so invoke ignores the receiver it is given; the Method object itself
        // is passed.
        values = temp.getDeclaredMethod("values", new Class[0]);
        // genders is in declaration order and is indexed by TorrozaAdManager.getGender().ordinal(),
        // so the two enums must list genders in the same order.
        genders = (Object[]) values.invoke(values, new Object[0]);

        AdListenerClass = Class.forName("com.google.ads.c");

        temp = Class.forName("com.google.ads.g");
        // The size constructor takes two ints; createBannerView passes the adapter's width and
        // height, boxed as Integer.
        adSizeConstructor = temp.getConstructor(new Class[] { Integer.TYPE, Integer.TYPE });

        AdViewClass = Class.forName("com.google.ads.h");
        // The banner constructor requires an Activity, so the adapter's context must be an
        // Activity; otherwise newInstance throws and createBannerView returns null.
        AdConstructor = AdViewClass.getConstructor(new Class[] {
                Activity.class, temp, String.class
        });

        SetAdListenerMethod = AdViewClass.getDeclaredMethod("setAdListener", new Class[] { AdListenerClass });
        LoadAdMethod = AdViewClass.getDeclaredMethod("loadAd", new Class[] { RequestManagerClass });

        // Banners and interstitials share one listener class, so both listener-class getters
        // return the same class.
        InterstitialListenerClass = Class.forName("com.google.ads.c");
        Class<?> interstitialClass = Class.forName("com.google.ads.i");
        InterstitialConstructor = interstitialClass.getConstructor(new Class[] {
                Activity.class, String.class
        });
        LoadInterstitialMethod = interstitialClass.getDeclaredMethod("loadAd", new Class[] { RequestManagerClass });
        ShowInterstitialMethod = interstitialClass.getDeclaredMethod("show", new Class[0]);
        SetInterstitialListenerMethod = interstitialClass.getDeclaredMethod("setAdListener", new Class[] { AdListenerClass });
    }

    @Override
    public SDKAdapterBase getAdapter(Context context, int width, int height, String AdUnitId) {
        return new GoogleAdMobAdapter(context, width, height, AdUnitId);
    }

    @Override
    protected Class getBannerListenerClass() {
        return AdListenerClass;
    }

    @Override
    protected Class getInterstiatialListenerClass() {
        return InterstitialListenerClass;
    }

    @Override
    public SDKListenerProtocol getAdListenerProtocol() {
        return sdkListenerProtocol;
    }

    @Override
    public SDKListenerProtocol getInterstitialListenerProtocol() {
        return sdkListenerProtocol;
    }

    public class GoogleAdMobAdapter extends SDKAdapterBase {

        /**
         * Built once in initAdapter and shared by loadAd and loadInterstitial; it stays null if
         * newInstance fails.
         */
        Object request;
        /**
         * Set by createInterstitial. loadInterstitial and showInterstitial act on this field
         * rather than on their argument, so createInterstitial must be called first.
         */
        Object interstitial;

        public GoogleAdMobAdapter(Context context, int width, int height, String adUnitId) {
            super(context, width, height, adUnitId);
        }

        @Override
        protected void initAdapter() {
            try {
                // newInstance needs an accessible no-argument constructor on the request class.
                request = RequestManagerClass.newInstance();

                GregorianCalendar gc = TorrozaAdManager.getBirthday();
                if (gc != null) {
                    int year = gc.get(Calendar.YEAR);
                    // Calendar months are zero-based, the birthday string wants 01-12
                    int month = gc.get(Calendar.MONTH) + 1;
                    int day = gc.get(Calendar.DAY_OF_MONTH);
                    // The string is the year followed by a two-digit month and day; month 3 and
                    // day 7 become "03" and "07", giving eight digits for a four-digit year.
                    String birthday = new StringBuilder().append(year).append(month < 10 ? "0" : "").append(month)
                            .append(day < 10 ? "0" : "").append(day).toString();
                    setBirthdayMethod.invoke(request, new Object[] {
                        birthday
                    });
                }
                if (TorrozaAdManager.getGender() != null) {
                    // All setup steps share one try block. An out-of-range ordinal, or any other
                    // failure, skips the remaining steps but keeps the request as filled so far.
                    int index = TorrozaAdManager.getGender().ordinal();
                    setGenderMethod.invoke(request, new Object[] {
                        genders[index]
                    });
                }
                if (TorrozaAdManager.isTestMode()) {
                    // In test mode the device is added as a test device, using the id from
                    // TorrozaContext.getMD5Uuid.
                    setTestDevicesMethod.invoke(request, new Object[] {
                        TorrozaContext.getMD5Uuid()
                    });
                }
            } catch (Exception e) {
                TorrozaLog.e(LOG_LABEL, "error starting Google Ad Mob SDK integration:", e);
            }
        }

        @Override
        protected View createBannerView(Object listener) {
            Object adSize = null;
            View view = null;
            try {
                // If either constructor fails, the exception is logged and null is returned, so
                // the caller gets no view.
                adSize = adSizeConstructor.newInstance(new Object[] {
                        adWidth, adHeight
                });
                view = (View) AdConstructor.newInstance(new Object[] {
                        context, adSize, adUnitId
                });
            } catch (Exception e) {
                TorrozaLog.e(LOG_LABEL, "createBannerView:", e);
            }
            return view;
        }

        @Override
        protected void setBannerViewListener(Object view, Object listener) {
            try {
                SetAdListenerMethod.invoke(view, new Object[] {
                    listener
                });
            } catch (Exception e) {
                TorrozaLog.e(LOG_LABEL, "setBannerViewListener:", e);
            }
        }

        @Override
        protected void loadAd(Object view) {
            try {
                // Loads with the request prepared in initAdapter, so initAdapter must run first.
                LoadAdMethod.invoke(view, new Object[] {
                    request
                });

            } catch (Exception e) {
                TorrozaLog.e(LOG_LABEL, "loadAd:", e);
            }
        }

        @Override
        protected boolean isInterstitialReady() {
            return false;
        }

        @Override
        protected Object createInterstitial(int adType, Object listener) {
            try {
                interstitial = InterstitialConstructor.newInstance(new Object[] {
                        context, adUnitId
                });
                SetInterstitialListenerMethod.invoke(interstitial, new Object[] {
                    listener
                });
            } catch (Exception e) {
                TorrozaLog.e(LOG_LABEL, "createInterstitial:", e);
            }
            // If construction fails, the field still holds the previous interstitial, or null on
            // first use, and that is what is returned.
            return interstitial;
        }

        @Override
        protected Object loadInterstitial(Object ad) {
            try {
                LoadInterstitialMethod.invoke(interstitial, new Object[] {
                    request
                });
            } catch (Exception e) {
                TorrozaLog.e(LOG_LABEL, "createInterstitial:", e);
            }
            // Always returns null; whether the load worked shows only in the log.
            return null;
        }

        @Override
        protected Object showInterstitial(Object ad) {
            try {
                ShowInterstitialMethod.invoke(interstitial, new Object[0]);
            } catch (Exception e) {
                TorrozaLog.e(LOG_LABEL, "showInterstitial:", e);
            }
            return null;
        }
    }
}
