// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.content.res;

/**
 * Vector drawables of the skin need no separate set-up here: SkinCompatResources.getDrawable
 * loads every drawable, vectors included, through AppCompatResources. View inflaters call
 * getInstance() before they create views; it only hands out the shared instance.
 */
public final class SkinCompatVectorResources {
    private static final SkinCompatVectorResources INSTANCE = new SkinCompatVectorResources();

    private SkinCompatVectorResources() {
    }

    public static SkinCompatVectorResources getInstance() {
        return INSTANCE;
    }
}
