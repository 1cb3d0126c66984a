/*
 * Tests UIKitEngine by parsing JSON page models with fastjson and handing them to a new engine's
 * page through setDataSync. Assertions then check the resulting cards and items, their parents,
 * themes, lines and widths. Further tests cover a type registered only on one engine, a null row,
 * fixed-position items, and a type with no item. The last test has ImageLoader fetch a PNG from a
 * loopback HTTP server at a crop size. Each test builds its own engine, so resolver registrations
 * do not carry over.
 */
package com.norlelor.video.lib.share.uikit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.card.GridCard;
import com.norlelor.video.lib.share.uikit2.card.LoadingCard;
import com.norlelor.video.lib.share.uikit2.item.HeaderItem;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.item.ListItem;
import com.norlelor.video.lib.share.uikit2.item.LoadingItem;
import com.norlelor.video.lib.share.uikit2.item.SettingItem;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.uikit2.resolver.ItemResolver;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

/**
 * A page model becomes cards and items through the engine's resolver registry: the card type picks
 * the card, each item type its item, and a titled card gets its header in front of its items.
 */
@RunWith(RobolectricTestRunner.class)
public class UIKitEngineTest {
    /**
     * One titled grid card (type 101) with two rows of three items, and one card of type 999 that
     * has only a body height. The base theme "dark" is expected on every item of the grid card.
     */
    private static final String PAGE = "{\"base\":{\"id\":7,\"theme\":\"dark\"},\"cards\":["
            + "{\"id\":11,\"type\":101,\"title\":\"Settings\",\"rows\":[{\"items\":["
            + "{\"id\":1,\"type\":223,\"w\":100,\"h\":50},{\"id\":2,\"type\":224,\"w\":100,\"h\":50}]},"
            + "{\"items\":[{\"id\":3,\"type\":225,\"w\":100,\"h\":50}]}]},"
            + "{\"id\":12,\"type\":999,\"body\":{\"h\":40}}]}";

    @Test
    public void pageModelBecomesCardsAndItems() {
        UIKitEngine engine = UIKitEngine.newInstance(RuntimeEnvironment.getApplication());
        Page page = engine.getPage();

        page.setDataSync(JSON.parseObject(PAGE, PageInfoModel.class));

        List<Card> cards = page.getCards();
        assertEquals(2, cards.size());
        assertTrue(cards.get(0) instanceof GridCard);
        assertTrue(cards.get(1) instanceof LoadingCard);
        // Five items: the grid card's header, its three setting items, and one loading item for
        // the second card.
        assertEquals(5, page.getItemCount());

        Item header = page.getItem(0);
        assertTrue(header instanceof HeaderItem);
        assertTrue(((HeaderItem) header).isShow());
        assertSame(cards.get(0).getModel(), ((HeaderItem) header).getCardInfoModel());
        for (int i = 1; i <= 3; i++) {
            assertTrue(page.getItem(i) instanceof SettingItem);
            assertSame(cards.get(0), page.getItem(i).getParent());
            assertEquals("dark", page.getItem(i).getTheme());
        }
        assertEquals(0, page.getItem(2).getLine());
        assertEquals(1, page.getItem(3).getLine());
        assertEquals(2, cards.get(0).getAllLine());
        assertTrue(page.getItem(4) instanceof LoadingItem);
        // The loading item's width is -1, not a model width; its card's body sets only h.
        assertEquals(-1, page.getItem(4).getWidth());
    }

    /** A grid card whose last row holds the "more" entry (type 247) after setting items. */
    private static final String MORE = "{\"base\":{\"id\":7},\"cards\":[{\"id\":11,\"type\":101,\"rows\":["
            + "{\"items\":[{\"id\":1,\"type\":223,\"w\":100,\"h\":50},{\"id\":2,\"type\":224,\"w\":100,\"h\":50}]},"
            + "{\"items\":[{\"id\":3,\"type\":225,\"w\":100,\"h\":50},{\"id\":4,\"type\":247,\"w\":100,\"h\":50}]}]}]}";

    @Test
    public void moreItemInTheLastRowOfAGridCardStays() {
        UIKitEngine engine = UIKitEngine.newInstance(RuntimeEnvironment.getApplication());
        // This registration belongs to this engine's resolver alone; the second engine below lacks
        // it and keeps 3 of the 4 items.
        engine.getService(ItemResolver.class).registerSpecial(247, SettingItem.class);
        engine.getPage().setDataSync(JSON.parseObject(MORE, PageInfoModel.class));

        List<Item> items = engine.getPage().getCards().get(0).getItems();
        assertEquals(4, items.size());
        assertEquals(247, items.get(3).getModel().getType());

        // an engine without an item for the "more" type still shows the card's other items
        engine = UIKitEngine.newInstance(RuntimeEnvironment.getApplication());
        engine.getPage().setDataSync(JSON.parseObject(MORE, PageInfoModel.class));
        assertEquals(3, engine.getPage().getCards().get(0).getItems().size());
    }

    @Test
    public void cardWithANullRowCountsItsLines() {
        Page page = UIKitEngine.newInstance(RuntimeEnvironment.getApplication()).getPage();
        page.setDataSync(JSON.parseObject("{\"base\":{\"id\":7},\"cards\":[{\"id\":11,\"type\":101,\"rows\":[null,"
                + "{\"items\":[{\"id\":1,\"type\":223,\"w\":100,\"h\":50}]}]}]}", PageInfoModel.class));

        Card<?> card = page.getCards().get(0);
        assertEquals(2, card.getAllLine());
        assertEquals(1, card.getItems().get(0).getLine());
    }

    @Test
    public void waitingFixedPositionItemsAreAllPlaced() {
        // three models without an item (type 9) put the fixed items' slots 3, 4 and 5 past the end
        // until the three plain items are in
        StringBuilder row = new StringBuilder();
        // Builds nine models: ids 0–2 are type 9, ids 3–5 are type 223 with isFixPos 2, and ids
        // 6–8 are plain type 223.
        for (int i = 0; i < 9; i++) {
            row.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"type\":").append(i < 3 ? 9 : 223)
                    .append(i >= 3 && i < 6 ? ",\"data\":{\"isFixPos\":2}" : "").append(",\"w\":100,\"h\":50}");
        }
        Page page = UIKitEngine.newInstance(RuntimeEnvironment.getApplication()).getPage();
        page.setDataSync(JSON.parseObject("{\"base\":{\"id\":7},\"cards\":[{\"id\":11,\"type\":101,\"rows\":[{\"items\":["
                + row + "]}]}]}", PageInfoModel.class));

        List<Item> items = page.getCards().get(0).getItems();
        assertEquals(6, items.size());
        for (int i = 3; i < 6; i++) {
            // Six items remain from ids 3–8; ids 3–5 sit at indices 3–5, leaving the plain items
            // 6, 7 and 8 at indices 0–2.
            assertEquals(i, items.get(i).getModel().getId());
        }
    }

    @Test
    public void smallWindowSourceItemIsNotTakenForTheListItem() {
        // 248 is the small-window source item the server sends; this build has no item for it
        Page page = UIKitEngine.newInstance(RuntimeEnvironment.getApplication()).getPage();
        page.setDataSync(JSON.parseObject("{\"base\":{\"id\":7},\"cards\":[{\"id\":11,\"type\":101,\"rows\":[{\"items\":["
                + "{\"id\":1,\"type\":223,\"w\":100,\"h\":50},{\"id\":2,\"type\":248,\"w\":100,\"h\":50}]}]}]}", PageInfoModel.class));

        Card<?> card = page.getCards().get(0);
        for (Item item : card.getItems()) {
            // No item of this card, not even the one for type 248, may be a ListItem.
            assertFalse(item instanceof ListItem);
        }
    }

    @Test
    public void imageLoaderLoadsAtTheCropModelsSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 400×400 source image, so a loaded width of 100 shows the loader scaled it to the crop
        // model.
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free loopback port, read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        final Bitmap[] loaded = new Bitmap[1];
        ImageLoader loader = new ImageLoader();
        loader.setImageLoadCallback(new ImageLoader.IImageLoadCallback() {
            public void onSuccess(Bitmap bitmap) { loaded[0] = bitmap; }

            public void onFailed(String url) { }
        });
        ImageLoader.ImageCropModel crop = new ImageLoader.ImageCropModel();
        crop.width = 100;
        crop.height = 100;
        // NO_CROP with 100×100 is expected to yield a 100-pixel-wide bitmap, scaled down from 400.
        crop.cropType = ImageRequest.ScaleType.NO_CROP;
        try {
            loader.loadImage("http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png", crop, null);
            // Polls for up to 500 × 10 ms, about 5 s, draining the main looper each round so
            // anything the loader posts there can run.
            for (int i = 0; i < 500 && loaded[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stops the server even when loading throws, so the port is not left bound.
            server.stop(0);
        }
        assertNotNull(loaded[0]);
        assertEquals(100, loaded[0].getWidth());
    }
}
