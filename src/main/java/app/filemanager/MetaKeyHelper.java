package app.filemanager;

import android.os.Build;
import android.view.KeyEvent;

/**
 * Helper for accessing meta key methods. Uses {@link MetaKeyApi11} when
 * possible or {@link MetaKeyBase} for backwards compatibility.
 *
 */
public class MetaKeyHelper {

    /**
     * Picked once when the class loads, by the platform version.
     */
    static MetaKeyImpl impl;
    static {
        // From Honeycomb the platform meta-key helpers are used; older versions use the bit logic
        // in MetaKeyBase.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new MetaKeyApi11();
        } else {
            impl = new MetaKeyBase();
        }
    }

    /**
     * Checks whether the meta state of the event matches the given modifiers.
     *
     * @return true if the meta states match
     */
    public static boolean metaStateMatches(KeyEvent event, int modifiers) {
        return impl.metaStateMatches(event.getMetaState(), modifiers);
    }

    /**
     * Checks whether the event has no modifier keys pressed.
     *
     * @return true if no modifiers are used
     */
    public static boolean hasNoModifiers(KeyEvent event) {
        return impl.hasNoModifiers(event.getMetaState());
    }

    /**
     * Compatibility shim.
     */
    public static void handleKeyEvent(KeyEvent event) {
        impl.handleKeyEvent(event);
    }

    interface MetaKeyImpl {

        boolean hasNoModifiers(int meta_state);

        boolean metaStateMatches(int meta_state, int modifiers);

        void handleKeyEvent(KeyEvent event);

    }

    /**
     * Base implementation to work with meta key button states.
     */
    static class MetaKeyBase implements MetaKeyImpl {

        /**
         * Sets the generic SHIFT and ALT bits when either the left or the right key is down, then
         * masks with 0xf7.
         */
        public int normalizeMetaState(int state) {
            if ((state & (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0) {
                state |= KeyEvent.META_SHIFT_ON;
            }
            if ((state & (KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) != 0) {
                state |= KeyEvent.META_ALT_ON;
            }
            // keeps the shift, alt and sym bits
            state &= 0xf7;
            return state;
        }

        /**
         * Lets a modifiers value name either the generic modifier or specific sides. If it names
         * the generic modifier, side bits are cleared from state. If it names a side, the generic
         * bit is cleared. Naming both throws IllegalArgumentException.
         */
        private static int applyModifier(int state, int modifiers,
                int modifierConstant, int leftBitConstant, int rightBitConstant) {
            final boolean enabledBySpec = (modifiers & modifierConstant) != 0;
            final int sideConstants = leftBitConstant | rightBitConstant;
            final boolean enabledBySide = (modifiers & sideConstants) != 0;
            if (enabledBySpec) {
                if (enabledBySide)
                    throw new IllegalArgumentException(
                            "bad arguments");
                return state & ~sideConstants;
            } else if (enabledBySide) {
                return state & ~modifierConstant;
            } else {
                return state;
            }
        }

        @Override
        public boolean metaStateMatches(int meta_state, int modifiers) {
            // Shift and alt are reduced in turn, then the result must equal modifiers exactly, so
            // any extra key held makes the match fail.
            meta_state = applyModifier(normalizeMetaState(meta_state) & 0xf7,
                    modifiers, KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON,
                    KeyEvent.META_SHIFT_RIGHT_ON);
            meta_state = applyModifier(meta_state, modifiers,
                    KeyEvent.META_ALT_ON, KeyEvent.META_ALT_LEFT_ON,
                    KeyEvent.META_ALT_RIGHT_ON);
            return meta_state == modifiers;
        }

        @Override
        public boolean hasNoModifiers(int meta_state) {
            // True only when nothing survives normalizing and the 0xf7 mask.
            return (normalizeMetaState(meta_state) & 0xf7) == 0;
        }

        @Override
        public void handleKeyEvent(KeyEvent event) {
            // no-op
        }
    }

    /**
     * Base implementation that forwards key event handling.
     *
     */
    static class MetaKeyDelegate extends MetaKeyBase {
        @Override
        public void handleKeyEvent(KeyEvent event) {
            event.startTracking();
        }
    }

    /**
     * Forwards to android meta key utilities.
     *
     */
    static class MetaKeyApi11 extends MetaKeyDelegate {
        @Override
        public int normalizeMetaState(int metaState) {
            return KeyEvent.normalizeMetaState(metaState);
        }

        @Override
        public boolean metaStateMatches(int meta_state, int modifiers) {
            return KeyEvent.metaStateHasModifiers(meta_state, modifiers);
        }

        @Override
        public boolean hasNoModifiers(int meta_state) {
            return KeyEvent.metaStateHasNoModifiers(meta_state);
        }
    }
}
