/*
 * Robolectric tests that build small helpers directly, without any screens, and check their
 * results and failure cases. They cover primitive wrapping, a Gson adapter for java.sql.Time, the
 * TransportContext and EventData builders, a GIF transformation and Kotlin-style map, comparator
 * and class helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.google.android.datatransport.Priority;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void primitivesWrapOnlyPrimitives() {
        // wrap turns a primitive class into its wrapper and returns any other class as it is, such
        // as Integer or String.
        assertSame(Integer.class, Primitives.wrap(int.class));
        assertSame(Integer.class, Primitives.wrap(Integer.class));
        assertSame(String.class, Primitives.wrap(String.class));
        // void counts as primitive, and a wrapper class does not.
        assertTrue(Primitives.isPrimitive(void.class));
        assertFalse(Primitives.isPrimitive(Integer.class));
    }

    @Test
    public void sqlTimeAdapterRoundTrips() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(SqlTimeTypeAdapter.FACTORY).create();
        Time time = Time.valueOf("13:05:10");
        // The adapter writes a 12-hour clock with AM/PM, so 13:05:10 becomes "01:05:10 PM", and
        // reading that back gives an equal Time.
        assertEquals("\"01:05:10 PM\"", gson.toJson(time));
        assertEquals(time, gson.fromJson(gson.toJson(time), Time.class));
        // A JSON null is read as a null Time.
        assertEquals(null, gson.fromJson("null", Time.class));
        try {
            // Text the adapter cannot parse must end in JsonSyntaxException.
            gson.fromJson("\"13h05\"", Time.class);
            throw new AssertionError("bad time accepted");
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void transportContextBuildsWithDefaultPriority() {
        TransportContext context = TransportContext.builder().setBackendName("cct").setExtras(new byte[]{1, 2}).build();
        // Priority is DEFAULT when the builder never sets one.
        assertEquals(Priority.DEFAULT, context.getPriority());
        // withPriority returns a new context; the original keeps DEFAULT, as the next line checks.
        TransportContext urgent = context.withPriority(Priority.HIGHEST);
        assertEquals(Priority.DEFAULT, context.getPriority());
        // toString shows the backend, the priority and the extras in Base64: the bytes {1, 2}
        // encode as "AQI=".
        assertEquals("TransportContext(cct, HIGHEST, AQI=)", urgent.toString());
        try {
            // Building without a backend name throws IllegalStateException.
            TransportContext.builder().build();
            throw new AssertionError("built without a backend");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void eventDataBuilderKeepsParamsAsStrings() {
        EventData event = EventData.builder().setEventName("upload").setNetwork(new NetworkType())
                .setTimestamp(10L).setUptime(2L).putInt("count", 5).put("name", "x").build();
        assertEquals(5, event.getInt("count"));
        assertEquals("x", event.getString("name"));
        assertEquals("", event.getString("missing"));
        // toBuilder starts a copy, so the copy's parameter changes leave the original event as it
        // was. 3000000000 is above the int range, so putLong and getLong are used.
        EventData copy = event.toBuilder().putLong("count", 3000000000L).build();
        assertEquals(3000000000L, copy.getLong("count"));
        assertEquals(5, event.getInt("count"));
        assertEquals("upload", copy.getEventName());
    }

    @Test
    public void gifTransformationTransformsTheFirstFrame() {
        Context context = RuntimeEnvironment.getApplication();
        // A 20 by 10 GIF drawable with a blank first frame and no frame transformation yet.
        GifDrawable gif = new GifDrawable(context,
                new StandardGifDecoder(new GifBitmapProvider(Glide.get(context).getBitmapPool())),
                UnitTransformation.<Bitmap>get(), 20, 10, Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        Resource<GifDrawable> resource = new GifDrawableResource(gif);
        Transformation<Bitmap> crop = new CenterCrop();
        // transform hands back the same resource; it sets the crop as the frame transformation and
        // makes a 5 by 5 first frame.
        assertSame(resource, new GifDrawableTransformation(crop).transform(context, resource, 5, 5));
        assertSame(crop, gif.getFrameTransformation());
        assertEquals(5, gif.getFirstFrame().getWidth());
        assertEquals(5, gif.getFirstFrame().getHeight());
    }

    @Test
    public void stdlibCopiesWork() {
        assertTrue(MapsKtKt.emptyMap().isEmpty());
        // newCapacity gives 3 for 2 and 12 for 9, and returns Integer.MAX_VALUE from 1 << 30 up.
        assertEquals(3, MapsKtKt.newCapacity(2));
        assertEquals(12, MapsKtKt.newCapacity(9));
        assertEquals(Integer.MAX_VALUE, MapsKtKt.newCapacity(1 << 30));
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("b", 1);
        map.put("a", 2);
        // The copy keeps insertion order and takes new keys without changing the source map, which
        // stays at two entries.
        Map<String, Integer> copy = MapsKtKt.toMutableMap(map);
        copy.put("c", 3);
        assertEquals(2, map.size());
        assertEquals(Arrays.asList("b", "a", "c"), new ArrayList<>(copy.keySet()));

        // null sorts before any value, and two nulls compare equal.
        assertEquals(-1, ComparatorUtilsKt.compareNullable(null, "a"));
        assertEquals(0, ComparatorUtilsKt.<String>compareNullable(null, null));
        assertTrue(ComparatorUtilsKt.compareNullable("b", "a") > 0);
        List<String> list = new ArrayList<>(Arrays.asList("b", "c", "a"));
        list.sort(ComparatorUtilsKt.<String>naturalOrderComparator());
        assertEquals(Arrays.asList("a", "b", "c"), list);

        // int's Kotlin class maps to its boxed Java type, Integer.
        assertSame(Integer.class, JavaObjectTypeKtKt.getJavaObjectType(JvmClassMappingKt.getKotlinClass(int.class)));
    }
}
