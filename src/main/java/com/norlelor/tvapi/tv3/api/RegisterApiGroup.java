/*
 * Builds and holds one API group with four named request items: a POST register call, tab info,
 * page rendering and a server time call. init does the work once per instance. It picks the host
 * from the platform and server configuration, sets a JSON content type shared by every item,
 * creates the group with the DNS strategy inherited from DnsHosts, then registers each URL
 * template with its callback. getGroup returns null until init has run. The private add methods
 * each repeat one of these registrations and need the group to exist first.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.PlatformManager;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

import java.util.HashMap;
import java.util.Map;

public final class RegisterApiGroup extends DnsHosts
{
    /**
     * Keys under which the items are registered in the group. Being private, they are readable
     * only inside RegisterApiGroup.
     */
    public final static class ItemNames
    {
        private static String tabInfo = "tabinfo";
        private static String pageData = "page_data";
        private static String register = "register";
        private static String time = "time";
    }

    private JAPIGroup group;
    private String serverHost;


    @Override
    public JAPIGroup getGroup()
    {
        return group;
    }

    /**
     * Runs only while group is null, so repeated calls keep the first group and do not register
     * items twice.
     */
    @Override
    public void init()
    {
        if (group == null)
        {
            String hostname = "";
            // On the TW platform the host takes the configured domain in place of host.example.
            // For example, domain d.example gives itvtw.id.example.
            if (PlatformManager.isTWPlatform())
            {
                hostname = "itvtw.ihost.example";
                hostname = hostname.replace("host.example", TVApiConfig.get().getDomain());
            }
            else
            {
                hostname = "itv.platform.example";
            }
            // Server configuration overrides the platform choice. Staging is checked first, so a
            // server string containing both staging and test gets the staging host.
            if (TVApiConfig.get().getServer().contains("staging"))
            {
                hostname = "10.16.94.198";
            }
            else if (TVApiConfig.get().getServer().contains("test"))
            {
                hostname = "10.16.94.199";
            }

            JAPIGroupConfig groupConfig = new JAPIGroupConfig(hostname, "http", false, "", 2, 10000, 15000);
            Map<String, String> commonParas = new HashMap<String, String>(1);
            commonParas.put("Content-Type", "application/json");
            // Every item in the group shares this JSON Content-Type, so individual callbacks add
            // only their own headers.
            groupConfig.commonHeader = commonParas;

            // The DNS strategy comes from DnsHosts, the same class whose buildRequestId produces
            // each callback's Request-Id header.
            group = new JAPIGroup(groupConfig, null, getDnsStrategy());

            // The register call is a POST with no URL placeholders. Its body comes from
            // RegisterCallback.
            JAPIItemConfig itemConfig = new JAPIItemConfig(
                    "api/register",
                    APIRequestType.APIRequestType_POST,
                    false,
                    false,
                    0,
                    true,
                    true,
                    true,
                    true
            );
            RegisterCallback callback = new RegisterCallback();
            group.createAPIItem(ItemNames.register, itemConfig, callback);

            // Tab info takes five values, filled in order into deviceId, passportId, playPlatform,
            // lastRefreshTime and vipType.
            itemConfig = new JAPIItemConfig(
                    "api/tabinfo?deviceId=%s&passportId=%s&playPlatform=%s&lastRefreshTime=%s&vipType=%s",
                    APIRequestType.APIRequestType_GET,
                    false,
                    false,
                    0,
                    true,
                    true,
                    true,
                    false
            );
            TabInfoCallback tabCallback = new TabInfoCallback();
            group.createAPIItem(ItemNames.tabInfo, itemConfig, tabCallback);

            // Page render expects 33 values in placeholder order. PageDataCallback turns a 34th
            // trailing value into the X-Push-Refresh header.
            itemConfig = new JAPIItemConfig(
                    "api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&ipRecommend=%s&cubeRecommend=%s&sessionId=%s&vipType=%s&userActions=%s&tclp=%s&episodeList=%s&biVideoRelatedRecommend=%s&starRecommend=%s",
                    APIRequestType.APIRequestType_GET,
                    false,
                    false,
                    0,
                    true,
                    true,
                    true,
                    true
            );
            PageDataCallback pageCallback = new PageDataCallback();
            group.createAPIItem(ItemNames.pageData, itemConfig, pageCallback);


            // The time item takes one value for t, and its TimeCallback sends no Authorization
            // header.
            itemConfig = new JAPIItemConfig(
                    "api/time?t=%s",
                    APIRequestType.APIRequestType_GET,
                    false,
                    false,
                    0,
                    false,
                    true,
                    true,
                    true
            );
            TimeCallback timeCallback = new TimeCallback();
            group.createAPIItem(ItemNames.time, itemConfig, timeCallback);
        }
    }
    
    /**
     * Registers the tab info item exactly as init does. group must already exist, otherwise
     * createAPIItem is called on null.
     */
    private void addTabInfoItem()
    {
        JAPIItemConfig itemConfig = new JAPIItemConfig(
                "api/tabinfo?deviceId=%s&passportId=%s&playPlatform=%s&lastRefreshTime=%s&vipType=%s",
                APIRequestType.APIRequestType_GET,
                false,
                false,
                0,
                true,
                true,
                true,
                false
        );
        TabInfoCallback callback = new TabInfoCallback();
        group.createAPIItem(ItemNames.tabInfo, itemConfig, callback);
    }

    /**
     * Repeats init's page render registration under the same key. It requires init to have created
     * the group first.
     */
    private void addPageDataItem()
    {


        JAPIItemConfig itemConfig = new JAPIItemConfig(
                "api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&ipRecommend=%s&cubeRecommend=%s&sessionId=%s&vipType=%s&userActions=%s&tclp=%s&episodeList=%s&biVideoRelatedRecommend=%s&starRecommend=%s",
                APIRequestType.APIRequestType_GET,
                false,
                false,
                0,
                true,
                true,
                true,
                true
        );
        PageDataCallback callback = new PageDataCallback();
        group.createAPIItem(ItemNames.pageData, itemConfig, callback);
    }


     /**
      * Registers the POST register item as in init. It depends on a non-null group.
      */
     private void addRegisterItem()
    {
        JAPIItemConfig itemConfig = new JAPIItemConfig(
                "api/register",
                APIRequestType.APIRequestType_POST,
                false,
                false,
                0,
                true,
                true,
                true,
                true
        );
        RegisterCallback callback = new RegisterCallback();
        group.createAPIItem(ItemNames.register, itemConfig, callback);
    }

    /**
     * Adds the time item with init's template and flags. It must run after init so that group is
     * set.
     */
    private void addTimeItem()
    {

        JAPIItemConfig itemConfig = new JAPIItemConfig(
                "api/time?t=%s",
                APIRequestType.APIRequestType_GET,
                false,
                false,
                0,
                false,
                true,
                true,
                true
        );
        TimeCallback callback = new TimeCallback();
        group.createAPIItem(ItemNames.time, itemConfig, callback);
    }

}
