// Stand-in for the Facebook Audience Network SDK, stubs/: only the members this app calls. No ad
// server exists here, so every load reports no fill and nothing is ever shown.
package com.facebook.ads;

import java.util.function.Function;

/** A load request carrying the listener that hears its result. */
public class LoadAdConfig<L extends AdListener> {
    final L listener;

    LoadAdConfig(L listener) {
        this.listener = listener;
    }

    public static class Builder<L extends AdListener, C extends LoadAdConfig<L>> {
        private final Function<L, C> create;
        private L listener;

        Builder(Function<L, C> create) {
            this.create = create;
        }

        public Builder<L, C> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public C build() {
            return create.apply(listener);
        }
    }
}
