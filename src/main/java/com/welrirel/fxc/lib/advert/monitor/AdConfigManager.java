/*
 * Keeps a shared list of ad-tracking company configurations and uses it to rewrite tracking URLs.
 * The list is loaded from the database when the single instance is built. It is later replaced by
 * XML fetched from a config URL and read by a pull parser. getURL finds the company whose domain
 * suffix matches a URL's host, strips the parameters it is about to set, and appends device, time
 * and event parameters in that company's separator and equalizer format, keeping any redirect tail
 * at the end. getConfigManager must be used to obtain the instance, since the constructor is
 * private.
 */
package com.welrirel.fxc.lib.advert.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.zentaria.lib.tools.NetTools;
import com.google.gson.Gson;
import com.welrirel.fxc.lib.advert.ApiClient;
import com.welrirel.fxc.lib.advert.bean.DeviceInfo;
import com.welrirel.fxc.lib.advert.callback.ResponseCallback;
import com.welrirel.fxc.lib.advert.db.DBConfigArgument;
import com.welrirel.fxc.lib.advert.db.DBConfigCompanyEntity;
import com.welrirel.fxc.lib.advert.db.DBConfigEvent;
import com.welrirel.fxc.lib.advert.db.DBDao;
import com.welrirel.fxc.lib.advert.parse.HttpExceptionEnum;
import com.welrirel.fxc.lib.advert.utils.ParamsUtil;
import com.welrirel.fxc.lib.advert.utils.ReportUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdConfigManager {

    /**
     * Created once by getConfigManager under the class lock; every later call returns this same
     * instance.
     */
    private static AdConfigManager configManager;
    private static final String VAL_ENCODING = "UTF-8";
    /**
     * Static and shared by all callers. It starts null, is filled from DBDao by initConfigModel,
     * and is replaced by parseConfig only when a parse yields a list. getCompanyByURL treats null
     * or empty as "no company".
     */
    public static ArrayList<DBConfigCompanyEntity> mConfigModel = null;
    /**
     * JSON form of one company entry: arguments (tag, parameter name, encrypt mode, urlEncode
     * flag), domain suffixes, equalizer, start/end events, redirect marker, separator, status and
     * timestamp unit.
     */
    public static final String MIAOZHEN_DEFAULT = "{\"arguments\":[{\"encrypt\":\"raw\",\"id\":0,\"name\":\"m0\",\"tag\":\"OPENUDID\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"id\":0,\"name\":\"mo\",\"tag\":\"OS\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"id\":0,\"name\":\"me\",\"tag\":\"OSVS\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"id\":0,\"name\":\"mt\",\"tag\":\"TS\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"id\":0,\"name\":\"mh\",\"tag\":\"SCWH\",\"urlEncode\":true}],\"domain\":[\".miaozhen.com\"],\"equalizer\":\"\\u003d\",\"events\":[{\"id\":0,\"name\":\"mb\",\"type\":\"start\",\"urlEncode\":true,\"value\":\"start\"},{\"id\":0,\"name\":\"mb\",\"type\":\"end\",\"urlEncode\":true,\"value\":\"end\"}],\"id\":0,\"name\":\"miaozhen\",\"redirect\":\"\\u0026o\\u003d\",\"separator\":\"\\u0026\",\"status\":true,\"timeStampUseSecond\":true}";
    public static final String ADMASTER_DEFAULT = "{\"arguments\":[{\"encrypt\":\"raw\",\"id\":0,\"name\":\"f\",\"tag\":\"IP\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"id\":0,\"name\":\"t\",\"tag\":\"TS\",\"urlEncode\":true},{\"encrypt\":\"md5\",\"id\":0,\"name\":\"n\",\"tag\":\"MAC\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"id\":0,\"name\":\"0f\",\"tag\":\"SCWH\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"id\":0,\"name\":\"0w\",\"tag\":\"MAC_RAW\",\"urlEncode\":true}],\"domain\":[\".admaster.com.cn\"],\"equalizer\":\"\",\"events\":[{\"id\":0,\"name\":\"m\",\"type\":\"start\",\"urlEncode\":true,\"value\":\"201\"},{\"id\":0,\"name\":\"m\",\"type\":\"end\",\"urlEncode\":true,\"value\":\"203\"}],\"id\":0,\"name\":\"admaster\",\"redirect\":\",u\",\"separator\":\",\",\"status\":true,\"timeStampUseSecond\":true}";
    /**
     * JSON wrapper holding both company entries under a "companies" array, in the same field
     * layout as the single-company strings above.
     */
    public static String defaultCompandyList = "{\"companies\":[{\"arguments\":[{\"encrypt\":\"raw\",\"name\":\"m0\",\"tag\":\"OPENUDID\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"name\":\"mo\",\"tag\":\"OS\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"name\":\"me\",\"tag\":\"OSVS\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"name\":\"mt\",\"tag\":\"TS\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"name\":\"mh\",\"tag\":\"SCWH\",\"urlEncode\":true}],\"domain\":[\".miaozhen.com\"],\"equalizer\":\"\\u003d\",\"events\":[{\"name\":\"mb\",\"type\":\"start\",\"urlEncode\":true,\"value\":\"start\"},{\"name\":\"mb\",\"type\":\"end\",\"urlEncode\":true,\"value\":\"end\"}],\"name\":\"miaozhen\",\"redirect\":\"\\u0026o\\u003d\",\"separator\":\"\\u0026\",\"status\":true,\"timeStampUseSecond\":true},{\"arguments\":[{\"encrypt\":\"raw\",\"name\":\"f\",\"tag\":\"IP\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"name\":\"t\",\"tag\":\"TS\",\"urlEncode\":true},{\"encrypt\":\"md5\",\"name\":\"n\",\"tag\":\"MAC\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"name\":\"0f\",\"tag\":\"SCWH\",\"urlEncode\":true},{\"encrypt\":\"raw\",\"name\":\"0w\",\"tag\":\"MAC_RAW\",\"urlEncode\":true}],\"domain\":[\".admaster.com.cn\"],\"equalizer\":\"\",\"events\":[{\"name\":\"m\",\"type\":\"start\",\"urlEncode\":true,\"value\":\"201\"},{\"name\":\"m\",\"type\":\"end\",\"urlEncode\":true,\"value\":\"203\"}],\"name\":\"admaster\",\"redirect\":\",u\",\"separator\":\",\",\"status\":true,\"timeStampUseSecond\":true}]}";
    /**
     * XML in the layout doParser reads. doParser builds entities only from the <companies> part,
     * so the <common> block yields nothing there. Inside <arguments>, each element is named after
     * an argument tag and holds name, encrypt and urlEncode children. Several raw argument tags of
     * the second company share the name "0w", which getURL gathers into one combined parameter.
     */
    static String defaultXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><config><common><configVersion>1</configVersion><signVersion>1.1</signVersion><configExpiration>86400</configExpiration><cacheExpiration>86400</cacheExpiration><locationExpiration>300</locationExpiration><locationServiceTimeout>5</locationServiceTimeout><retryTimes>20</retryTimes><cacheNumbers>100</cacheNumbers></common><companies><company><name>miaozhen</name><domain>.miaozhen.com</domain><separator>&amp;</separator><equalizer>=</equalizer><redirect>&amp;o=</redirect><status>YES</status><arguments><OPENUDID><name>m0</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></OPENUDID><OS><name>mo</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></OS><OSVS><name>me</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></OSVS><MODEL><name>md</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></MODEL><APPNAME><name>mn</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></APPNAME><PACKAGENAME><name>mp</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></PACKAGENAME><TS><name>mt</name><useSecond>YES</useSecond></TS><IMEI><name>m2</name><encrypt>md5</encrypt><urlEncode>YES</urlEncode></IMEI><ANDROIDID><name>m1</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></ANDROIDID><SCWH><name>mh</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></SCWH><PANELID><name>x</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></PANELID><MUID><name>y</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></MUID><IESID><name>mi</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></IESID><CUMULATIVE><name>mq</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></CUMULATIVE><SIGNATURE><name>mf</name></SIGNATURE></arguments><events><event><type>start</type><name>mb</name><value>start</value><urlEncode>YES</urlEncode></event><event><type>end</type><name>mb</name><value>end</value><urlEncode>YES</urlEncode></event></events></company><company><name>admaster</name><domain>.admaster.com.cn</domain><signature><publicKey>PUBLIC_KEY_PLACEHOLDER</publicKey><paramKey>sign</paramKey></signature><separator>,</separator><equalizer></equalizer><redirect>,u</redirect><status>YES</status><useSecond>NO</useSecond><arguments><IP><name>f</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></IP><OS><name>0a</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></OS><TS><name>t</name></TS><MAC><name>n</name><encrypt>md5</encrypt><urlEncode>YES</urlEncode></MAC><IMEI><name>0c</name><encrypt>md5</encrypt><urlEncode>YES</urlEncode></IMEI><ANDROIDID><name>0d</name><encrypt>md5</encrypt><urlEncode>YES</urlEncode></ANDROIDID><WIFI><name>w</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></WIFI><PACKAGENAME><name>x</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></PACKAGENAME><APPNAME><name>y</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></APPNAME><SCWH><name>0f</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></SCWH><OPENUDID><name>o</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></OPENUDID><ODIN><name>0g</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></ODIN><MODEL><name>r</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></MODEL><OSVS><name>q</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></OSVS><IESID><name>0i</name></IESID><IDFA><name>z</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></IDFA><IMEI_RAW><name>0w</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></IMEI_RAW><MAC_RAW><name>0w</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></MAC_RAW><AndroidID_RAW><name>0w</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></AndroidID_RAW><APMAC><name>0w</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></APMAC><APNAME><name>0w</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></APNAME><Android_MAC><name>0w</name><encrypt>raw</encrypt><urlEncode>YES</urlEncode></Android_MAC></arguments><events><event><type>start</type><name>m</name><value>201</value><urlEncode>YES</urlEncode></event><event><type>end</type><name>m</name><value>203</value><urlEncode>YES</urlEncode></event></events></company></companies></config>";
    private static final String AM_COMPANY_NAME = "admaster";
    private static final String MZ_COMPANY_NAME = "miaozhen";
    /**
     * Name of the tag doParser is currently on, compared through eqTag. doParser runs only through
     * the synchronized parseConfig, so two parses never share it at once.
     */
    private String tagName;
    /**
     * Tag strings compared with DBConfigArgument.tag in getURL and removeExistingParams to decide
     * where each argument's value comes from.
     */
    private final String ARGUMENT_APP_NAME = "APPNAME";
    private final String ARGUMENT_PACKAGE_NAME = "PACKAGENAME";
    private final String ARGUMENT_IMEI = "IMEI";
    private final String ARGUMENT_TIMESTAMP = "TS";
    private final String ARGUMENT_ANDROID_ID = "ANDROIDID";
    private final String ARGUMENT_DEVICE_MODEL = "MODEL";
    private final String ARGUMENT_LOCATION = "LOCATION";
    private final String ARGUMENT_WIFI = "WIFI";
    private final String ARGUMENT_OPENUDID = "OPENUDID";
    private final String ARGUMENT_OS = "OS";
    private final String ARGUMENT_OSVS = "OSVS";
    private final String ARGUMENT_MAC = "MAC";
    private final String ARGUMENT_SCWH = "SCWH";
    private final String ARGUMENT_ODIN = "ODIN";
    private final String ARGUMENT_MUID = "MUID";
    private final String ARGUMENT_PANELID = "PANELID";
    private final String ARGUMENT_IESID = "IESID";
    private final String ARGUMENT_SIGNATURE = "SIGNATURE";
    private final String ARGUMENT_CARRIER = "CARRIER";
    private final String ARGUMENT_LACOLE = "LACOLE";
    private final String ARGUMENT_IP = "IP";
    private final String ARGUMENT_CUMULATIVE = "CUMULATIVE";
    DeviceInfo deviceInfo;
    private DBDao dbDao;
    private Context context;
    public static String randomKey[] = {"KEY_PLACEHOLDER0", "KEY_PLACEHOLDER1", "KEY_PLACEHOLDER2", "KEY_PLACEHOLDER3", "KEY_PLACEHOLDER4", "KEY_PLACEHOLDER5", "KEY_PLACEHOLDER6", "KEY_PLACEHOLDER7", "KEY_PLACEHOLDER8", "KEY_PLACEHOLDER9", "KEY_PLACEHOLDERA", "KEY_PLACEHOLDERB", "KEY_PLACEHOLDERC", "KEY_PLACEHOLDERD", "KEY_PLACEHOLDERE", "KEY_PLACEHOLDERF"};
    Gson gson;

    /**
     * Loads the model from the database before any remote config is fetched, so getURL can work
     * offline with the last stored list.
     */
    private AdConfigManager(Context context) {
        this.context = context;
        deviceInfo = ParamsUtil.getInstance(context).getDeviceInfo();
        dbDao = DBDao.getInstance(context);
        initConfigModel();

        gson = new Gson();
    }

    /**
     * Only the application context is kept, and only from the first call; the argument is ignored
     * once the instance exists.
     */
    public static AdConfigManager getConfigManager(
            Context context) {
        // The check and the creation happen under one lock, so concurrent first calls still build
        // a single instance.
        synchronized (AdConfigManager.class) {
            if (null == configManager) {
                configManager = new AdConfigManager(
                        context.getApplicationContext());
            }
        }

        return configManager;
    }

    public synchronized ArrayList<DBConfigCompanyEntity> getConfigModel() {
        return mConfigModel;
    }

    /**
     * A null or empty URL sends nothing. A successful response replaces the in-memory model unless
     * the XML had no <companies> or could not be fully parsed. The current model is then handed
     * to DBDao.dealConfig.
     */
    public void getConfig(String configurl) {
        // The request goes to whatever URL is passed; a response body is handed to the callback
        // below.
        if (!TextUtils.isEmpty(configurl)) {
            ApiClient.uncertainUrlGetApi(configurl, new ResponseCallback<String, HttpExceptionEnum>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        // If the parse fails, parseConfig keeps the old list, so dealConfig then
                        // receives the previous model rather than null.
                        parseConfig(data);
                        DBDao.dealConfig(getConfigModel());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Logs the full response body under an empty tag, after parsing, whether or
                    // not the parse succeeded.
                    Log.i("", "onSuccess: data=" + data);
                }

                @Override
                public void onFailure(HttpExceptionEnum errorMsg) {
                    // Calls name() on the error enum, so the callback expects a non-null value
                    // here.
                    Log.i("", "onfailure: errorMsg=" + errorMsg.name());
                }
            });
        }
    }

    /**
     * Calling equals on the literal argument means a null tagName gives false instead of throwing.
     */
    private boolean eqTag(String tag) {
        return tag.equals(tagName);
    }

    /**
     * Streaming parse of the config XML into company entities. Returns null when no <companies>
     * element appears. On a parse or read error it also returns null. The
     * stream is always closed. Children of <signature> match no branch and are skipped.
     */
    private ArrayList<DBConfigCompanyEntity> doParser(InputStream inputStream) {
        // At most one company, argument and event are open at a time. Each is created on its start
        // tag and added to its parent list on its end tag.
        DBConfigCompanyEntity tmpCompany = null;
        ArrayList<DBConfigCompanyEntity> tmpCompanies = null;
        DBConfigArgument tmpArgument = null;
        DBConfigEvent tmpEvent = null;
        // True between <arguments> and </arguments>. It routes name, encrypt and urlEncode to the
        // current argument instead of the company.
        boolean isArguments = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, VAL_ENCODING);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Both start and end tags update tagName, so eqTag always compares against
                        // the event being handled.
                        tagName = parser.getName();
                        if (eqTag("companies")) {// root点
                            // A fresh list on every <companies> start; a second such element would
                            // drop the companies gathered before it.
                            tmpCompanies = new ArrayList<DBConfigCompanyEntity>();
                        }
                        // <company> elements outside <companies> are ignored, because no list
                        // exists yet to receive them.
                        if (tmpCompanies != null) {
                            if (eqTag("company")) {// 厂商点
                                tmpCompany = new DBConfigCompanyEntity();
                            }
                        }

                        if (tmpCompany != null) {
                            // A <name> sets the company name only at company level. Inside
                            // <arguments> it names the argument, and inside an open event it names
                            // the event. Example: <company><name>X</name> sets X on the company,
                            // while <OS><name>mo</name></OS> sets mo on the OS argument.
                            if (eqTag("name") && !isArguments
                                    && tmpEvent == null) {// 一级点
                                tmpCompany.name = parser.nextText();
                            } else if (eqTag("domain")) {// 二级点
                                if (tmpCompany.domain == null) {
                                    tmpCompany.domain = new ArrayList<String>();
                                }
                                tmpCompany.domain.add(parser.nextText());
                            } else if (eqTag("separator")) {
                                tmpCompany.separator = parser.nextText();
                            } else if (eqTag("equalizer")) {
                                tmpCompany.equalizer = parser.nextText();
                            } else if (eqTag("redirect")) {
                                tmpCompany.redirect = parser.nextText();
                            } else if (eqTag("useSecond")) {
                                String string = parser.nextText().toUpperCase();
                                if (string.equals("NO") || string.equals("FALSE")) {
                                    tmpCompany.timeStampUseSecond = false;
                                }
                            } else if (eqTag("status")) {
                                // Only YES or TRUE sets status; other text never clears it here.
                                String string = parser.nextText().toUpperCase();
                                if (string.equals("YES") || string.equals("TRUE")) {
                                    tmpCompany.status = true;
                                }
                            } else if (eqTag("arguments")) {// 二级点
                                tmpCompany.arguments = new ArrayList<DBConfigArgument>();
                                isArguments = true;
                            } else if (isArguments) {
                                if (eqTag("encrypt")) {
                                    tmpArgument.encrypt = parser.nextText();
                                } else if (eqTag("name")) {
                                    tmpArgument.name = parser.nextText();
                                } else if (eqTag("urlEncode")) {
                                    String string = parser.nextText().toUpperCase();
                                    if (string.equals("NO") || string.equals("FALSE")) {
                                        tmpArgument.urlEncode = false;
                                    }
                                } else {
                                    // any other tag inside <arguments> starts a new argument named after the tag
                                    tmpArgument = new DBConfigArgument();
                                    tmpArgument.tag = parser.getName();
                                }
                            } else if (eqTag("events")) {// 二级点
                                tmpCompany.events = new ArrayList<DBConfigEvent>();
                            } else if (eqTag("event")) {// 三级点
                                tmpEvent = new DBConfigEvent();
                            } else if (tmpEvent != null) {// 四级点
                                if (eqTag("type")) {
                                    tmpEvent.type = parser.nextText();
                                } else if (eqTag("name")) {
                                    tmpEvent.name = parser.nextText();
                                } else if (eqTag("value")) {
                                    tmpEvent.value = parser.nextText();
                                } else if (eqTag("urlEncode")) {
                                    String string = parser.nextText().toUpperCase();
                                    if (string.equals("NO") || string.equals("FALSE")) {
                                        tmpEvent.urlEncode = false;
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // nextText leaves the parser on a field's own end tag, and the loop then
                        // calls next. As a result, end tags of fields read that way are not seen
                        // here; only container end tags arrive.
                        tagName = parser.getName();
                        if (eqTag("company")) {
                            // The company is added as built, whether or not every field was
                            // present.
                            tmpCompanies.add(tmpCompany);
                            tmpCompany = null;
                        }
                        // Clearing the flag first means </arguments> itself is not mistaken for
                        // the end of an argument element below.
                        if (eqTag("arguments")) {
                            isArguments = false;
                        }
                        // Inside <arguments>, any end tag other than a field name closes the
                        // current argument element. Example: </OS> adds the OS argument and resets
                        // tmpArgument, ready for the next element.
                        if (isArguments && !eqTag("encrypt") && !eqTag("name") && !eqTag("urlEncode") && !eqTag("useSecond")) {
                            tmpCompany.arguments.add(tmpArgument);
                            tmpArgument = null;
                        }
                        if (eqTag("event")) {
                            tmpCompany.events.add(tmpEvent);
                            tmpEvent = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            // Reached only after a full parse; after an exception tagName keeps the last tag seen.
            tagName = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // A parse error discards everything gathered so far, so a partly read config never
            // replaces the model.
            tmpCompanies = null;
        } catch (IOException e) {
            e.printStackTrace();
            tmpCompanies = null;
        } finally {
            // Closed in finally, so the stream is released on both success and error.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return tmpCompanies;

    }

    /**
     * The database result replaces the model outright, even when it is null or empty.
     */
    public synchronized void initConfigModel() {
        mConfigModel = dbDao.queryConfig();
    }

    public synchronized void parseConfig(String configXml)  {
        try {
            // The string is turned into UTF-8 bytes so they match the encoding the parser is told
            // to use.
            ByteArrayInputStream stream = new ByteArrayInputStream(configXml.getBytes(VAL_ENCODING));
            Log.d("AdServer", " initConfigModel ");
            ArrayList<DBConfigCompanyEntity> parsed = doParser(stream);
            // On null (no <companies> or a parse error) the previous model stays in place.
            if (parsed != null) {
                mConfigModel = parsed;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first company, in list order, whose domain list holds a suffix of the URL's
     * host. Example: host "a.b.example.com" matches a domain ".example.com". Only the host is
     * compared, not the path or query.
     */
    public DBConfigCompanyEntity getCompanyByURL(URL url) {
        if (mConfigModel == null || mConfigModel.size() <= 0) {
            return null;
        }

        String urlHost = url.getHost();

        for (DBConfigCompanyEntity tmpCompanyConfig : mConfigModel) {
            for (String domainString : tmpCompanyConfig.domain) {
                if (urlHost.endsWith(domainString)) {
                    return tmpCompanyConfig;
                }
            }
        }

        return null;
    }

    /**
     * Matches on the event's type string; with several events of the same type, the first wins.
     */
    private DBConfigEvent getEventByType(String type, DBConfigCompanyEntity company) {
        if (type == null || company.events == null) {
            return null;
        }
        for (DBConfigEvent event : company.events) {
            if (type.equals(event.type)) {
                return event;
            }
        }
        return null;
    }

    private String removeExistingParams(String urlString,
                                        AdCacheDescriptor monitor, DBConfigCompanyEntity company) {

        List<DBConfigArgument> arguments = company.arguments;
        String separator = company.separator;
        String equalizer = company.equalizer;
        for (DBConfigArgument argument : arguments) {
            // PANELID, MUID and IESID are left in the URL when the descriptor has no value for
            // them, so values already in the URL survive.
            if ((argument.tag.equals(ARGUMENT_PANELID) && monitor
                    .getPanelId() == null)
                    || (argument.tag.equals(ARGUMENT_MUID) && monitor
                    .getUserId() == null)
                    || (argument.tag.equals(ARGUMENT_IESID) && monitor
                    .getIesId() == null)) {
                continue;
            }
            if (urlString.contains(separator + argument.name + equalizer)) {
                // separator and name are used inside a regular expression; "[^" + separator + "]*"
                // matches everything up to the next separator or the end.
                urlString = urlString.replaceAll(separator
                                + argument.name
                                + equalizer
                                + "[^"
                                + separator
                                + "]*",
                        "");
            }
        }

        // The previous event parameter for this descriptor's event type is also removed, so getURL
        // can append the current one.
        DBConfigEvent existingEvent = getEventByType(
                monitor.getEventType(),
                company);
        if (existingEvent != null) {
            urlString = urlString.replaceAll(separator
                            + existingEvent.name
                            + equalizer
                            + "[^"
                            + separator
                            + "]*",
                    "");
        }

        return urlString;
    }

    private String getRedirectURL(String urlString, DBConfigCompanyEntity company) {
        if (company.redirect == null || company.redirect.equals("")
                || !urlString.contains(company.redirect)) {
            return "";
        }

        return urlString.substring(urlString.indexOf(company.redirect));
    }

    /**
     * Counterpart of getRedirectURL: it keeps the part before the marker, so the two pieces rejoin
     * into the original URL.
     */
    private String removeRedirectURL(String urlString, DBConfigCompanyEntity company) {
        if (company.redirect == null || company.redirect.equals("")
                || !urlString.contains(company.redirect)) {
            return urlString;
        }

        return urlString.substring(0, urlString.indexOf(company.redirect));
    }

    /**
     * Extra parameters appended only for the company named by MZ_COMPANY_NAME, placed before the
     * configured arguments. Values are URL-encoded but not run through argumentEncode's hashing.
     */
    private String addParam_Exclusive(AdCacheDescriptor monitor, DBConfigCompanyEntity company) {
        String mParamString = "";
        StringBuilder tmpBuilder = new StringBuilder();
        String separator = company.separator;
        String equalizer = company.equalizer;

        try {
            // mr carries the descriptor's times count as a decimal string.
            mParamString = separator + "mr" + equalizer
                    + URLEncoder.encode(monitor.getTimes() + "", VAL_ENCODING);
            tmpBuilder.append(mParamString);

            mParamString = separator + "mw" + equalizer
                    + URLEncoder.encode(ReportUtils.getCurrentNetworkType(context), VAL_ENCODING);

            tmpBuilder.append(mParamString);

            String tmpName = ReportUtils.getWifiSSID(context);

            // mj is added only when an SSID is available.
            if (tmpName != null) {
                tmpBuilder.append(company.separator + "mj" + company.equalizer
                        + URLEncoder.encode(tmpName, VAL_ENCODING));
            }

            // With a positive times count, mu is the difference between the descriptor's two
            // timestamp getters; otherwise it is "0".
            if (monitor.getTimes() > 0) {
                String data = (monitor.getTimestamp() - monitor
                        .getTimestampInSeconds()) + "";
                mParamString = separator + "mu" + equalizer
                        + URLEncoder.encode(data, VAL_ENCODING);
                tmpBuilder.append(mParamString);

            } else {
                mParamString = separator + "mu" + equalizer
                        + URLEncoder.encode("0", VAL_ENCODING);
                tmpBuilder.append(mParamString);
            }

            String mac6o = ReportUtils.getCurrentMacAddress();

            // m6o carries the raw MAC as returned, URL-encoded, and m6 its uppercase MD5. Both are
            // skipped when no MAC is available.
            if (mac6o != null && !mac6o.equals("")) {
                mParamString = separator + "m6o" + equalizer
                        + URLEncoder.encode(mac6o, VAL_ENCODING);

                tmpBuilder.append(mParamString);

                mParamString = separator + "m6" + equalizer
                        + URLEncoder.encode(ReportUtils.MD5(mac6o).toUpperCase(),
                        VAL_ENCODING);

                tmpBuilder.append(mParamString);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return tmpBuilder.toString();
    }

    /**
     * Null or empty input becomes "" with no hashing or encoding. Otherwise "md5" or "sha1" hashes
     * the value, any other mode (such as "raw" or "") leaves it as is, and urlEncode then applies
     * form encoding. Example: "a b" with "raw" and true gives "a+b". encrypt must be non-null
     * whenever val is non-empty.
     */
    private String argumentEncode(String val, String encrypt, boolean urlEncode) {
        if (val == null || val.equals("")) {
            val = "";
        } else {
            if (encrypt.equals("md5")) {
                val = ReportUtils.MD5(val);
            } else if (encrypt.equals("sha1")) {
                val = ReportUtils.SHA1(val);
            }

            if (urlEncode) {
                try {
                    val = URLEncoder.encode(val, VAL_ENCODING);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return val;
    }


    /**
     * Builds two URLs. The return value is the stripped URL plus every configured parameter,
     * followed by the redirect tail. The descriptor's URL becomes the stripped URL plus only PANELID, MUID, IESID and
     * the event parameter, followed by the redirect tail. For an unknown host or a disabled
     * company, it returns the URL unchanged and leaves the descriptor alone. A malformed URL
     * returns "". Any exception is logged and ends the work early.
     */
    public synchronized String getURL(AdCacheDescriptor adCacheDescriptor, String model, String OPENUDID) {
        // Holds the URL returned to the caller; the descriptor's stored URL is built separately in
        // urlString.
        StringBuilder resultBuilder = new StringBuilder();

        String urlString = adCacheDescriptor.getURLTrackingCode();
        // raw admaster values sharing the "0w" name are collected here and appended as one parameter
        String zerow = "0w";
        // Stays "" unless a known, enabled company is found, so unmatched URLs get no tail
        // appended twice.
        String redirectTail = "";
        try {


            URL url = new URL(urlString);
            DBConfigCompanyEntity tmpCompany = getCompanyByURL(url);
            // resultBuilder starts from the untouched URL. For a known, enabled company it is
            // restarted from the stripped URL, and the redirect tail goes last, as in the stored URL.
            resultBuilder.append(urlString);

            if (tmpCompany != null && tmpCompany.status) {

                // The redirect tail is cut off before stripping, so parameters of the redirect
                // target are neither removed nor counted by the contains checks below.
                String redirect = getRedirectURL(urlString, tmpCompany);

                urlString = removeRedirectURL(urlString, tmpCompany);

                urlString = removeExistingParams(urlString, adCacheDescriptor, tmpCompany);
                resultBuilder.setLength(0);
                resultBuilder.append(urlString);
                redirectTail = redirect;

                if (tmpCompany.name.equals(MZ_COMPANY_NAME)) {
                    String exclusiveString = addParam_Exclusive(adCacheDescriptor, tmpCompany);
                    resultBuilder.append(exclusiveString);
                }

                // Arguments are handled in config order, and that order is the order of parameters
                // in the result.
                Iterator<DBConfigArgument> iterator = tmpCompany.arguments.iterator();
                while (iterator.hasNext()) {
                    DBConfigArgument tmpArgument = iterator.next();

                    // Prefix of each parameter. Example: "&mo=" with separator "&" and equalizer
                    // "=", or ",t" with separator "," and an empty equalizer.
                    String tmpParam = tmpCompany.separator + tmpArgument.name + tmpCompany.equalizer;
                    String value = "";
                    if (tmpArgument.tag.equals(ARGUMENT_APP_NAME)
                            || tmpArgument.tag.equals(ARGUMENT_PACKAGE_NAME)) {

                        // TODO
                    } else if (tmpArgument.tag.equals(ARGUMENT_ANDROID_ID)) {

                        value = deviceInfo.getAndroidId();
                    } else if (tmpArgument.tag.equals(ARGUMENT_MAC)) {

                        // The MAC is stripped of colons and uppercased, e.g. "a1:b2:c3" becomes
                        // "A1B2C3", before any hashing in argumentEncode.
                        String tmp = ReportUtils.getCurrentMacAddress();
                        if (tmp != null && !tmp.equals("")) {
                            value = tmp.replaceAll(":", "").toUpperCase();
                        }

                    } else if (tmpArgument.tag.equals(ARGUMENT_IMEI)) {

                        value = ReportUtils.getIMEI(context);
                    } else if (tmpArgument.tag.equals(ARGUMENT_WIFI)) {

                        // "1" when NetTools reports Wi-Fi connected, else "0".
                        value = NetTools.checkWifiConnected(context) ? "1" : "0";
                    } else if (tmpArgument.tag.equals(ARGUMENT_DEVICE_MODEL)) {
                        value = model;
                    } else if (tmpArgument.tag.equals(ARGUMENT_TIMESTAMP)) {
                        long timeStamp = adCacheDescriptor.getTimestamp();
                        // With seconds, the descriptor's timestamp is divided by 1000, e.g.
                        // 123456789 becomes "123456"; otherwise the full value is sent.
                        if (tmpCompany.timeStampUseSecond) {
                            value = (timeStamp / 1000) + "";
                        } else {
                            value = timeStamp + "";
                        }
                    } else if (tmpArgument.tag.equals(ARGUMENT_OPENUDID)) {
                        value = OPENUDID;
                    } else if (tmpArgument.tag.equals(ARGUMENT_OS)) {
                        // A fixed "0" is sent for the OS argument.
                        value = "0";
                    } else if (tmpArgument.tag.equals(ARGUMENT_OSVS)) {

                        value = deviceInfo.getOS_v();
                    } else if (tmpArgument.tag.equals(ARGUMENT_SCWH)) {

                        value = deviceInfo.getResolution();
                    } else if (tmpArgument.tag.equals(ARGUMENT_ODIN)) {
                        value = ReportUtils.getODIN(context);
                    } else if (tmpArgument.tag.equals(ARGUMENT_PANELID)) {
                        value = adCacheDescriptor.getPanelId();
                    } else if (tmpArgument.tag.equals(ARGUMENT_MUID)) {
                        value = adCacheDescriptor.getUserId();
                    } else if (tmpArgument.tag.equals(ARGUMENT_IESID)) {
                        value = adCacheDescriptor.getIesId();
                    } else if (tmpArgument.tag.equals(ARGUMENT_CARRIER)) {
                        value = ReportUtils.getCarrier(context);
                    } else if (tmpArgument.tag.equals(ARGUMENT_LACOLE)) {
                        value = ReportUtils.getLocale();
                    } else if (tmpArgument.tag.equals(ARGUMENT_IP)) {
                        value = ParamsUtil.getIP();
                    } else if (tmpArgument.tag.equals(ARGUMENT_CUMULATIVE)) {
                    } else if (tmpArgument.tag.equals(ARGUMENT_SIGNATURE)) {
                        // Only records the signature parameter name on the company entity, which
                        // is the same object held in mConfigModel, so it persists across calls. No
                        // parameter is appended for this argument.
                        if (tmpCompany.signature_paramKey == null) {
                            tmpCompany.signature_paramKey = tmpArgument.name;
                        }
                        continue;
                    } else if (tmpArgument.name.equals("0w") && tmpCompany.name.equals(AM_COMPANY_NAME)) {
                        if (tmpArgument.tag.equals("IMEI_RAW")) {
                            value = ReportUtils.getIMEI(context);
                        } else if (tmpArgument.tag.equals("MAC_RAW")) {
                            String tmp = ReportUtils.getCurrentMacAddress();
                            if (tmp != null && !tmp.equals("")) {
                                value = tmp.replaceAll(":", "").toUpperCase();
                            }
                        } else if (tmpArgument.tag.equals("AndroidID_RAW")) {

                        } else if (tmpArgument.tag.equals("IDFV")) {

                        } else if (tmpArgument.tag.equals("ISROOT")) {

                        } else if (tmpArgument.tag.equals("APMAC")) {

                        } else if (tmpArgument.tag.equals("APNAME")) {
                            value = ReportUtils.getWifiSSID(context);
                        } else if (tmpArgument.tag.equals("MCC")) {

                        } else if (tmpArgument.tag.equals("MNC")) {

                        } else if (tmpArgument.tag.equals("IMSI")) {

                        } else if (tmpArgument.tag.equals("PHONENAME")) {

                        } else if (tmpArgument.tag.equals("Android_MAC")) {
                            value = ReportUtils.getCurrentMacAddress();
                        } else if (tmpArgument.tag.equals("FORES")) {

                        } else if (tmpArgument.tag.equals("LIGHT")) {

                        }
                        // A missing value still adds "tag=" so the tag is present in the combined
                        // parameter.
                        if (value == null) {
                            value = "";
                        }
                        zerow += tmpArgument.tag.toLowerCase() + "=" + value + "&";
                        continue;
                    }

                    // Empty values pass through as "", which the checks below rely on.
                    value = argumentEncode(value,
                            tmpArgument.encrypt,
                            tmpArgument.urlEncode);

                    // These three are also written into the stored URL. If it already carries the
                    // parameter (kept by removeExistingParams), both appends are skipped, and
                    // resultBuilder already holds it because it started from urlString.
                    if (tmpArgument.tag.equals(ARGUMENT_PANELID)
                            || tmpArgument.tag.equals(ARGUMENT_MUID)
                            || tmpArgument.tag.equals(ARGUMENT_IESID)) {
                        if (urlString.contains(tmpParam)) {
                            continue;
                        }
                        if (value.equals("")
                                && tmpCompany.name.equals(MZ_COMPANY_NAME)) {
                            continue;
                        }
                        urlString += tmpParam + value;
                    }

                    // The company named by MZ_COMPANY_NAME omits parameters with empty values;
                    // other companies get the name with nothing after the equalizer.
                    if (value.equals("")
                            && tmpCompany.name.equals(MZ_COMPANY_NAME)) {
                        continue;
                    }
                    resultBuilder.append(tmpParam + value);
                }

                // Without a matching event config, only the separator and the encoded event type
                // are appended, e.g. "&click". With one, the event's name and value are used, e.g.
                // ",m201" under a "," separator and empty equalizer.
                if (adCacheDescriptor.getEventType() != null) {
                    String type_param = tmpCompany.separator;
                    String type_value = URLEncoder.encode(adCacheDescriptor.getEventType(), VAL_ENCODING);
                    DBConfigEvent event = getEventByType(adCacheDescriptor.getEventType(), tmpCompany);
                    if (event != null) {
                        type_param += event.name + tmpCompany.equalizer;
                        if (event.urlEncode) {
                            type_value = URLEncoder.encode(event.value, VAL_ENCODING);
                        } else {
                            type_value = event.value;
                        }
                    }
                    resultBuilder.append(type_param + type_value);

                    // The same event parameter goes into the stored URL, so it follows PANELID,
                    // MUID and IESID there.
                    urlString += type_param + type_value;
                }

                if (tmpCompany.signature_paramKey != null) {


                }

                // The stored URL is the stripped URL plus identity and event parameters, with the
                // redirect tail rejoined last.
                adCacheDescriptor.setURLTrackingCode(urlString + redirect);

            }
        } catch (Exception e) {
            // Any failure leaves resultBuilder partly built and the descriptor unchanged unless it
            // was already updated. Zerow and the redirect tail are still appended below.
            Log.d("Config", " Exception:" + e);
        }
        // Only when at least one raw argument was added; the trailing "&" is cut and the whole
        // string is encoded. It is prefixed with a literal "," rather than the company separator.
        if (!zerow.equals("0w")) {
            zerow = zerow.substring(0, zerow.length() - 1);
            zerow = "," + argumentEncode(zerow, "", true);
            resultBuilder.append(zerow);
        }
        // The redirect tail always goes last so the redirect target stays at the end of the
        // returned URL.
        resultBuilder.append(redirectTail);
        return resultBuilder.toString();
    }

}
