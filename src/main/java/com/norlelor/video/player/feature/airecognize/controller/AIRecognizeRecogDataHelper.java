/*
 * Reorders and enriches recognition results for display, deciding for each item which QR code it
 * shows and where it appears in the list. For persons and VC data, one shared template maps each
 * face box to screen coordinates. It then looks up promotion configs by item id, falling back to
 * the configs under key "1", and can wrap the item into a BP variant through a callback, which
 * also picks the QR code from the allow-flags in AIRecognizeConfig. Goods follow the same steps
 * inline, with their own config map and categories. Both paths put each item into a bucket keyed
 * by its category, then flatten the buckets in the fixed order of the sort arrays.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPGoodsData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPPersonData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPVCData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeVCData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBPGoodsConfig;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBPGoodsDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBPPersonConfig;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBPPersonDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBPVCConfig;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBPVCDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeGoodsDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizePersonDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeVCDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AbsAIRecognizeConstraintConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeAxisUtils;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * LongLogTag is suppressed because TAG is longer than the tag length Android lint accepts for log
 * calls.
 */
@SuppressLint("LongLogTag")
public class AIRecognizeRecogDataHelper {
    private final static String TAG = "AIRecognizeController_dataHelper";

    /**
     * Person category keys; their values serve only as SparseArray keys, and output order comes
     * solely from mPersonResultTypeSort.
     */
    private static final int PERSON_TYPE_BP_WITH_BP_QR = 3;
    private static final int PERSON_TYPE_BP_WITH_PAOPAO_QR = 4;
    private static final int PERSON_TYPE_BP_WITH_WIKI_QR = 7;
    private static final int PERSON_TYPE_BP_OTHER = 5;
    private static final int PERSON_TYPE_NORMAL_WITH_PAOPAO_QR = 1;
    private static final int PERSON_TYPE_NORMAL_WITH_WIKI_QR = 6;
    private static final int PERSON_TYPE_NORMAL_OTHER = 2;

    /**
     * Output order for persons: every BP category comes before every normal one, and within each
     * group items with a QR code come before those without. A category missing from this array
     * would have its items left out of the result; items inside one bucket keep their input order.
     */
    private static int[] mPersonResultTypeSort = {
      PERSON_TYPE_BP_WITH_BP_QR,
      PERSON_TYPE_BP_WITH_PAOPAO_QR,
      PERSON_TYPE_BP_WITH_WIKI_QR,
      PERSON_TYPE_BP_OTHER,
      PERSON_TYPE_NORMAL_WITH_PAOPAO_QR,
      PERSON_TYPE_NORMAL_WITH_WIKI_QR,
      PERSON_TYPE_NORMAL_OTHER
    };

    /**
     * Goods category keys; like the person keys, only their position in mGoodsResultTypeSort
     * matters.
     */
    private static final int GOODS_TYPE_BP_WITH_BP_QR = 1006;
    private static final int GOODS_TYPE_BP_OTHER = 1008;
    private static final int GOODS_TYPE_NORAML_OTHER = 1010;
    private static final int GOODS_TYPE_BP_WITH_QR = 1007;
    private static final int GOODS_TYPE_NORMAL_WITH_QR = 1009;

    /**
     * Output order for goods: BP with BP QR, BP without QR, BP with goods QR, normal with QR, then
     * normal without QR.
     */
    private static int[] mGoodsResultTypeSort = {
        GOODS_TYPE_BP_WITH_BP_QR,
        GOODS_TYPE_BP_OTHER,
        GOODS_TYPE_BP_WITH_QR,
        GOODS_TYPE_NORMAL_WITH_QR,
        GOODS_TYPE_NORAML_OTHER,
    };

    /**
     * Appends data to the list stored under type, creating that list on first use so later items
     * of the same category join it in arrival order. A null container makes the call do nothing.
     */
    private static void addRecognizeDataWithType(SparseArray<List<IAIRecognizeData>> container, IAIRecognizeData data, int type) {
        List<IAIRecognizeData> dataLists = null;
        if (container != null) {
            dataLists = container.get(type);
            if (dataLists == null) {
                dataLists = new ArrayList<>();
                container.put(type, dataLists);
            }
            dataLists.add(data);
        }
    }

    /**
     * Hooks that make the person template work for both persons and VC data: T is the recognized
     * item type and Z the promotion config type. getAllConfigs maps an item id to its configs,
     * processData builds a BP item from a config plus a recognized item, and processQR fills the
     * QR fields and returns the category key.
     */
    public interface ReassembleTemplateCallback<T, Z> {
        public HashMap<String, List<Z>> getAllConfigs();
        public IAIRecognizeData processData(Z config, T userData);
        public int processQR(T data);
    }

    // qr types: 0 none, 1 BP, 2 goods, 3 paopao, 4 wiki
    public static List<IAIRecognizeData> reassembleVCData(IAIRecognizeAdapter adapter, List<IAIRecognizeData> datas) {
        // VC variant of the template: BP items try the BP QR first and then the wiki QR, while
        // plain VC items can only get the wiki QR.
        return reassemblePersonDataTemplate(adapter, datas,
            new ReassembleTemplateCallback<AIRecognizeVCData, AIRecognizeBPVCConfig>() {
                @Override
                public int processQR(AIRecognizeVCData data) {
                    // Returns the category key and sets QrUrl, QrType and sometimes QrContent as a
                    // side effect, so the returned key and the item's QR fields always agree.
                    int addType = PERSON_TYPE_NORMAL_OTHER;
                    if (!(data instanceof AIRecognizeBPVCData)) {
                        if (AIRecognizeConfig.getInstance().isAIRecognizeVCQRCodeAllowed()) {
                            data.setQrUrl(data.getWikiQrUrl());
                            data.setQrType(IAIRecognizeData.QR_TYPE_WIKI);
                            addType = PERSON_TYPE_NORMAL_WITH_WIKI_QR;
                        }
                        // Any empty URL, including an empty wiki URL copied in above, resets all
                        // QR fields to null and drops the item to the no-QR category. For example,
                        // with VC QR allowed and an empty wiki URL, the item ends as NORMAL_OTHER.
                        if (TextUtils.isEmpty(data.getQrUrl())) {
                            data.setQrUrl(null);
                            data.setQrContent(null);
                            data.setQrType(IAIRecognizeData.QR_TYPE_NULL);
                            addType = PERSON_TYPE_NORMAL_OTHER;
                        }
                    } else {
                        AIRecognizeBPVCData personData = (AIRecognizeBPVCData) data;
                        // BP items start in the BP no-QR category and move up only if a QR URL
                        // survives the checks below.
                        addType = PERSON_TYPE_BP_OTHER;
                        if (AIRecognizeConfig.getInstance().isAIRecognizeBPQRCodeAllowed()) {
                            personData.setQrUrl(personData.getBPQrUrl());
                            personData.setQrContent(personData.getBPQrContent());
                            personData.setQrType(IAIRecognizeData.QR_TYPE_BP);
                            addType = PERSON_TYPE_BP_WITH_BP_QR;
                        }
                        // The wiki QR is a fallback, tried only when the BP QR is disabled or its
                        // URL is empty; a usable BP QR is never overwritten.
                        if (TextUtils.isEmpty(personData.getQrUrl())) {
                            if (AIRecognizeConfig.getInstance().isAIRecognizeVCQRCodeAllowed()) {
                                personData.setQrUrl(personData.getWikiQrUrl());
                                personData.setQrType(IAIRecognizeData.QR_TYPE_WIKI);
                                addType = PERSON_TYPE_BP_WITH_WIKI_QR;
                            }
                        }
                        // Same final reset as for plain items; with both flags off or both URLs
                        // empty the item stays BP_OTHER with null QR fields.
                        if (TextUtils.isEmpty(personData.getQrUrl())) {
                            personData.setQrUrl(null);
                            personData.setQrContent(null);
                            personData.setQrType(IAIRecognizeData.QR_TYPE_NULL);
                            addType = PERSON_TYPE_BP_OTHER;
                        }
                    }
                    return addType;
                }

                @Override
                public HashMap<String, List<AIRecognizeBPVCConfig>> getAllConfigs() {
                    // Returns null when the dynamic config or its BP VC section is missing; the
                    // template then uses neither per-id nor default configs, and every item keeps
                    // its original object.
                    AIRecognizeDynamicQ q = AIRecognizeConfig.getInstance().getDynamicQ();
                    if (q != null) {
                        AIRecognizeBPVCDynamicQ bpVCDynamicQ = q.getBPVCDynamicQ();
                        if (bpVCDynamicQ != null) {
                            return bpVCDynamicQ.getBPPersonConfig();
                        }
                    }
                    return null;
                }

                @Override
                public IAIRecognizeData processData(AIRecognizeBPVCConfig config, AIRecognizeVCData userData) {
                    // The config supplies background and BP QR, and the recognized item supplies
                    // the rest. This includes absAxis, which the template sets before calling
                    // here, so the new object carries the screen box.
                    AIRecognizeBPVCData personData = new AIRecognizeBPVCData();
                    personData.setBackground(config.getBackground());
                    personData.setBPQrUrl(config.getQrUrl());
                    personData.setBPQrContent(config.getQrContent());

                    personData.setFaceAxis(userData.getFaceAxis());
                    personData.setAbsAxis(userData.getAbsAxis());
                    personData.setBirthday(userData.getBirthday());
                    personData.setCharacters(userData.getCharacters());
                    personData.setDesc(userData.getDesc());
                    personData.setId(userData.getId());
                    personData.setName(userData.getName());
                    personData.setPaoPaoQrUrl(userData.getPaoPaoQrUrl());
                    personData.setPaoPaoQrContent(userData.getPaoPaoQrContent());
                    personData.setPoster(userData.getPoster());
                    return personData;
                }
        });
    }

    /**
     * Person variant of the template: BP items try the BP QR first and then the PaoPao QR, while
     * plain person items can only get the PaoPao QR.
     */
    public static List<IAIRecognizeData> reassemblePersonData(IAIRecognizeAdapter adapter, List<IAIRecognizeData> datas) {
        return reassemblePersonDataTemplate(adapter, datas,
                new ReassembleTemplateCallback<AIRecognizePersonData, AIRecognizeBPPersonConfig>() {
                    @Override
                    public int processQR(AIRecognizePersonData data) {
                        int addType = PERSON_TYPE_NORMAL_OTHER;
                        if (!(data instanceof AIRecognizeBPPersonData)) {
                            // Unlike the VC case, the PaoPao QR also copies its content, so URL
                            // and content come from the same source.
                            if (AIRecognizeConfig.getInstance().isAIRecognizeQRCodeAllowed()) {
                                addType = PERSON_TYPE_NORMAL_WITH_PAOPAO_QR;
                                data.setQrUrl(data.getPaoPaoQrUrl());
                                data.setQrContent(data.getPaoPaoQrContent());
                                data.setQrType(IAIRecognizeData.QR_TYPE_PAOPAO);
                            }
                            if (TextUtils.isEmpty(data.getQrUrl())) {
                                data.setQrUrl(null);
                                data.setQrContent(null);
                                data.setQrType(IAIRecognizeData.QR_TYPE_NULL);
                                addType = PERSON_TYPE_NORMAL_OTHER;
                            }
                        } else {
                            AIRecognizeBPPersonData personData = (AIRecognizeBPPersonData) data;
                            addType = PERSON_TYPE_BP_OTHER;
                            if (AIRecognizeConfig.getInstance().isAIRecognizeBPQRCodeAllowed()) {
                                personData.setQrUrl(personData.getBPQrUrl());
                                personData.setQrContent(personData.getBPQrContent());
                                personData.setQrType(IAIRecognizeData.QR_TYPE_BP);
                                addType = PERSON_TYPE_BP_WITH_BP_QR;
                            }
                            // PaoPao is the fallback for BP persons when the BP QR is disabled or
                            // empty; a final empty URL still resets everything to the no-QR
                            // category.
                            if (TextUtils.isEmpty(personData.getQrUrl())) {
                                if (AIRecognizeConfig.getInstance().isAIRecognizeQRCodeAllowed()) {
                                    personData.setQrUrl(personData.getPaoPaoQrUrl());
                                    personData.setQrContent(personData.getPaoPaoQrContent());
                                    personData.setQrType(IAIRecognizeData.QR_TYPE_PAOPAO);
                                    addType = PERSON_TYPE_BP_WITH_PAOPAO_QR;
                                }
                            }
                            if (TextUtils.isEmpty(personData.getQrUrl())) {
                                personData.setQrUrl(null);
                                personData.setQrContent(null);
                                personData.setQrType(IAIRecognizeData.QR_TYPE_NULL);
                                addType = PERSON_TYPE_BP_OTHER;
                            }
                        }
                        return addType;
                    }

                    @Override
                    public HashMap<String, List<AIRecognizeBPPersonConfig>> getAllConfigs() {
                        // Null on a missing dynamic config or BP person section, which makes the
                        // template skip all config lookups.
                        AIRecognizeDynamicQ q = AIRecognizeConfig.getInstance().getDynamicQ();
                        if (q != null) {
                            AIRecognizeBPPersonDynamicQ bpPersonDynamicQ = q.getBPPersonDynamicQ();
                            if (bpPersonDynamicQ != null) {
                                return bpPersonDynamicQ.getBPPersonConfig();
                            }
                        }
                        return null;
                    }

                    @Override
                    public IAIRecognizeData processData(AIRecognizeBPPersonConfig config, AIRecognizePersonData userData) {
                        // Builds a fresh BP person object rather than changing the input; only
                        // this new object reaches the result when a config applies.
                        AIRecognizeBPPersonData personData = new AIRecognizeBPPersonData();
                        personData.setBackground(config.getBackground());
                        personData.setBPQrUrl(config.getQrUrl());
                        personData.setBPQrContent(config.getQrContent());

                        personData.setFaceAxis(userData.getFaceAxis());
                        personData.setAbsAxis(userData.getAbsAxis());
                        personData.setBirthday(userData.getBirthday());
                        personData.setCharacters(userData.getCharacters());
                        personData.setDesc(userData.getDesc());
                        personData.setId(userData.getId());
                        personData.setName(userData.getName());
                        personData.setPaoPaoQrUrl(userData.getPaoPaoQrUrl());
                        personData.setPaoPaoQrContent(userData.getPaoPaoQrContent());
                        personData.setPoster(userData.getPoster());
                        return personData;
                    }
                });
    }

    /**
     * Shared pipeline for person-like data, with callback used as a raw type so one body serves
     * both person and VC callbacks. Per item, the steps are: set priority, compute the screen box,
     * choose a config, optionally replace the item, pick the QR code, then bucket it. The buckets
     * are flattened at the end.
     */
    private static List<IAIRecognizeData> reassemblePersonDataTemplate(IAIRecognizeAdapter adapter, List<IAIRecognizeData> datas, ReassembleTemplateCallback callback) {
        List<IAIRecognizeData> result = new ArrayList<IAIRecognizeData>();
        AbsAIRecognizeConstraintConfig defaultConfig = null;
        // The list stored under "1" is filtered against the adapter once, before the loop, and
        // that one result serves as the fallback for every item lacking its own valid config.
        HashMap<String, List> allConfigs = callback.getAllConfigs();
        if (allConfigs != null && allConfigs.size() > 0) {
            List<AbsAIRecognizeConstraintConfig> validConfig = (List<AbsAIRecognizeConstraintConfig>) allConfigs.get("1");
            defaultConfig = AIRecognizeConfigHelper.findValidConstraintConfig(validConfig, adapter);
        }

        SparseArray<List<IAIRecognizeData>> allPersons = new SparseArray<>();

        // Null entries are skipped; entries that are not AIRecognizePersonData match no branch and
        // are also left out of the result.
        for (IAIRecognizeData recognizeData : datas) {
            if (recognizeData == null) {
                continue;
            } else {
                if (recognizeData instanceof AIRecognizePersonData)  {
                    AIRecognizePersonData userData = (AIRecognizePersonData)recognizeData;

                    // Priority comes from the dynamic config section matching the item's type;
                    // when the dynamic config is absent, or the type is none of the four listed,
                    // the item keeps its current priority.
                    AIRecognizeDynamicQ q = AIRecognizeConfig.getInstance().getDynamicQ();
                    if (q != null) {
                        AIRecognizePersonDynamicQ personDynamicQ = q.getPersonRecognizeDynamicQ();
                        AIRecognizeBPPersonDynamicQ bPPersonDynamicQ = q.getBPPersonDynamicQ();
                        AIRecognizeVCDynamicQ personvcDynamicQ = q.getVCDynamicQ();
                        AIRecognizeBPVCDynamicQ bPVCDynamicQ = q.getBPVCDynamicQ();

                        // data types: 2 person, 3 BP person, 5 VC, 6 BP VC
                        if (recognizeData.getType() == IAIRecognizeData.TYPE_PERSON) {
                            userData.setPriority(personDynamicQ.getPriority());
                        } else if (recognizeData.getType() == IAIRecognizeData.TYPE_BP_PERSON) {
                            userData.setPriority(bPPersonDynamicQ.getPriority());
                        } else if (recognizeData.getType() == IAIRecognizeData.TYPE_VC) {
                            userData.setPriority(personvcDynamicQ.getPriority());
                        } else if (recognizeData.getType() == IAIRecognizeData.TYPE_BP_VC) {
                            userData.setPriority(bPVCDynamicQ.getPriority());
                        }
                    }

                    // The face box is mapped to on-screen coordinates from the player surface
                    // position and size; this must happen before processData, which copies absAxis
                    // into any BP object.
                    float[] faceAxis = userData.getFaceAxis();
                    int[] absAxis = AIRecognizeAxisUtils.calculateAbsAxis(
                            adapter.getPlayerSurfaceLocation(),
                            adapter.getPlayerSurfaceSize(),
                            faceAxis);
                    userData.setAbsAxis(absAxis);

                    // The log reads four entries, so calculateAbsAxis is relied on to return at
                    // least four values.
                    LogUtils.d(TAG, "absAxis:", absAxis[0], ",", absAxis[1], ",", absAxis[2], ",", absAxis[3]);

                    // find the config that satisfy the constraint
                    List<AbsAIRecognizeConstraintConfig> configs = null;
                    // Per-id configs are looked up by the item's id; no map or no entry leaves
                    // configs null for the filter below.
                    if (allConfigs != null) {
                        configs = (List<AbsAIRecognizeConstraintConfig>)allConfigs.get(userData.getId());
                    }

                    AbsAIRecognizeConstraintConfig config = AIRecognizeConfigHelper.findValidConstraintConfig(configs, adapter);
                    // An item with no valid config of its own falls back to the shared default,
                    // which may itself be null.
                    if (config == null) {
                        config = defaultConfig;
                    }
                    if (config != null) {
                        // With a config, the BP object built by processData replaces the original
                        // item in the output, and QR selection runs on that new object.
                        IAIRecognizeData personData = callback.processData(config, userData);
                        int addType = callback.processQR(personData);
                        addRecognizeDataWithType(allPersons, personData, addType);
                    } else {
                        int addType = callback.processQR(userData);
                        addRecognizeDataWithType(allPersons, userData, addType);
                    }
                }
            }
        }

        List<IAIRecognizeData> dataList = null;
        // Walks the categories in sort order, so the category returned by processQR alone decides
        // an item's position.
        for (int i = 0; i < mPersonResultTypeSort.length; i++) {
            dataList = allPersons.get(mPersonResultTypeSort[i]);
            if (dataList != null) {
                result.addAll(dataList);
            }
        }

        return result;
    }

    /**
     * Goods counterpart of the person template, written inline: per-id BP goods configs turn an
     * item into an AIRecognizeBPGoodsData with BP or goods QR, and items without a config keep
     * their object and may get a goods QR.
     */
    public static List<IAIRecognizeData> reassembleGoodsData(IAIRecognizeAdapter adapter, List<IAIRecognizeData> datas) {
        List<IAIRecognizeData> result = new ArrayList<IAIRecognizeData>();
        List<AIRecognizeBPGoodsConfig> goodsConfigs = null;

        AIRecognizeDynamicQ q = AIRecognizeConfig.getInstance().getDynamicQ();
        // Read once before the loop; stays null when the dynamic config or its BP goods section is
        // missing, so every item then takes the no-config path.
        HashMap<String, List<AIRecognizeBPGoodsConfig>> goodsConfigsWithId = null;
        if (q != null) {
            AIRecognizeBPGoodsDynamicQ bPGoodsDynamicQ = q.getBPGoodsDynamicQ();
            if (bPGoodsDynamicQ != null) {
                goodsConfigsWithId = bPGoodsDynamicQ.getBPGoodsConfigs();
            }
        }


        AIRecognizeBPGoodsData goodsData = null;
        SparseArray<List<IAIRecognizeData>> allGoods = new SparseArray<>();

        for (IAIRecognizeData recognizeData : datas) {
            if (recognizeData == null) {
                continue;
            } else {
                // Every non-null entry is treated as goods data; this method is meant for lists
                // holding only goods.
                AIRecognizeGoodsData originRecognizeData = (AIRecognizeGoodsData)recognizeData;

                // Priority comes from the goods or BP goods section according to the item's type;
                // other types, or a missing dynamic config, leave it unchanged.
                if (q != null) {
                    AIRecognizeGoodsDynamicQ goodsDynamicQ = q.getGoodsRecognizeDynamicQ();
                    AIRecognizeBPGoodsDynamicQ bpGoodsDynamicQ = q.getBPGoodsDynamicQ();
                    // data types: 1 goods, 4 BP goods
                    if (recognizeData.getType() == IAIRecognizeData.TYPE_GOODS) {
                        originRecognizeData.setPriority(goodsDynamicQ.getPriority());
                    } else if (recognizeData.getType() == IAIRecognizeData.TYPE_BP_GOODS) {
                        originRecognizeData.setPriority(bpGoodsDynamicQ.getPriority());
                    }
                }

                // The goods box gets the same conversion as the persons' face boxes.
                float[] goodsAxis = originRecognizeData.getAxis();
                int[] absAxis = AIRecognizeAxisUtils.calculateAbsAxis(
                        adapter.getPlayerSurfaceLocation(),
                        adapter.getPlayerSurfaceSize(),
                        goodsAxis);
                originRecognizeData.setAbsAxis(absAxis);

                // Reset for each item so a previous item's configs are never reused.
                goodsConfigs = null;
                if (goodsConfigsWithId != null && goodsConfigsWithId.size() > 0) {
                    goodsConfigs = goodsConfigsWithId.get(recognizeData.getId());
                }
                if (goodsConfigs == null || goodsConfigs.size() == 0) {
                    String id = originRecognizeData.getId();
                    // goods without a numeric id are dropped
                    try {
                        Long.parseLong(id);
                    } catch (Exception e) {
                        continue;
                    }

                    // The goods QR is filled only if the item has no QR URL yet. An item that
                    // already has one keeps it and is bucketed as NORAML_OTHER, because addType
                    // changes only when the URL is filled here.
                    int addType = GOODS_TYPE_NORAML_OTHER;
                    if (TextUtils.isEmpty(originRecognizeData.getQrUrl()) && AIRecognizeConfig.getInstance().isAIRecognizeGoodsQRCodeAllowd()) {
                        originRecognizeData.setQrUrl(originRecognizeData.getGoodsQrUrl());
                        originRecognizeData.setQrContent(originRecognizeData.getGoodsQrContent());
                        originRecognizeData.setQrType(IAIRecognizeData.QR_TYPE_GOODS);
                        addType = GOODS_TYPE_NORMAL_WITH_QR;
                    }
                    // An empty URL, including an empty goods URL just copied in, clears all QR
                    // fields and leaves the item in the no-QR category.
                    if (TextUtils.isEmpty(originRecognizeData.getQrUrl())) {
                        originRecognizeData.setQrUrl(null);
                        originRecognizeData.setQrContent(null);
                        originRecognizeData.setQrType(IAIRecognizeData.QR_TYPE_NULL);
                        addType = GOODS_TYPE_NORAML_OTHER;
                    }

                    addRecognizeDataWithType(allGoods, originRecognizeData, addType);

                    continue;
                } else {
                    // With a config, only its first entry is used. The id, prices, titles, poster
                    // and BP QR come from the config, while name, goods QR and both boxes come
                    // from the recognized item.
                    int addTpye = GOODS_TYPE_BP_OTHER;
                    AIRecognizeBPGoodsConfig config = goodsConfigs.get(0);
                    goodsData = new AIRecognizeBPGoodsData();
                    goodsData.setBackgound(config.getBackground());
                    goodsData.setBPQrUrl(config.getQrUrl());
                    goodsData.setBPQrContent(config.getQrContent());
                    goodsData.setLongTitle(config.getLongTitle());
                    goodsData.setOriginPrice(config.getOriginPrice());
                    goodsData.setDiscountPrice(config.getDiscountPrice());
                    goodsData.setPoster(config.getPoster());
                    goodsData.setId(config.getId());
                    goodsData.setSimpleDesc(config.getSimpleDesc());
                    goodsData.setName(originRecognizeData.getName());
                    goodsData.setGoodsQrUrl(originRecognizeData.getGoodsQrUrl());
                    goodsData.setGoodsQrContent(originRecognizeData.getGoodsQrContent());
                    goodsData.setAbsAxis(originRecognizeData.getAbsAxis());
                    goodsData.setAxis(originRecognizeData.getAxis());

                    LogUtils.d(TAG, "in reassembleGoodsData bp qr allowed:", AIRecognizeConfig.getInstance().isAIRecognizeBPQRCodeAllowed());
                    // BP QR takes precedence when allowed; the goods QR below is tried only if the
                    // result is still empty.
                    if (AIRecognizeConfig.getInstance().isAIRecognizeBPQRCodeAllowed()) {
                        goodsData.setQrUrl(goodsData.getBPQrUrl());
                        goodsData.setQrContent(goodsData.getBPQrContent());
                        goodsData.setQrType(IAIRecognizeData.QR_TYPE_BP);
                        addTpye = GOODS_TYPE_BP_WITH_BP_QR;
                    }
                    if (TextUtils.isEmpty(goodsData.getQrUrl())) {
                        LogUtils.d(TAG, "good id:", goodsData.getId());
                        LogUtils.d(TAG, "in reassembleGoodsData goods qr allowed:", AIRecognizeConfig.getInstance().isAIRecognizeGoodsQRCodeAllowd());
                        // For example, with BP QR allowed but the config's QR URL empty, and goods
                        // QR allowed with a goods URL, the item ends as GOODS_TYPE_BP_WITH_QR.
                        if (AIRecognizeConfig.getInstance().isAIRecognizeGoodsQRCodeAllowd()) {
                            goodsData.setQrUrl(goodsData.getGoodsQrUrl());
                            goodsData.setQrContent(goodsData.getGoodsQrContent());
                            goodsData.setQrType(IAIRecognizeData.QR_TYPE_GOODS);
                            addTpye = GOODS_TYPE_BP_WITH_QR;
                        }
                    }
                    // If neither source gave a URL, the QR fields are cleared and the item falls
                    // back to GOODS_TYPE_BP_OTHER.
                    if (TextUtils.isEmpty(goodsData.getQrUrl())) {
                        goodsData.setQrUrl(null);
                        goodsData.setQrContent(null);
                        goodsData.setQrType(IAIRecognizeData.QR_TYPE_NULL);
                        addTpye = GOODS_TYPE_BP_OTHER;
                    }

                    LogUtils.d(TAG, "in reassembleGoodsData goodsData qr :", goodsData.getQrUrl());
                    addRecognizeDataWithType(allGoods, goodsData, addTpye);
                }
            }
        }

        List<IAIRecognizeData> dataList = null;
        // Flattens the goods buckets in the order of mGoodsResultTypeSort; items inside a bucket
        // keep their input order.
        for (int i = 0; i < mGoodsResultTypeSort.length; i++) {
            dataList = allGoods.get(mGoodsResultTypeSort[i]);
            if (dataList != null) {
                result.addAll(dataList);
            }
        }

        return result;
    }
}
