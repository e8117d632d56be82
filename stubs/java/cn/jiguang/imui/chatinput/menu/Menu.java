package cn.jiguang.imui.chatinput.menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Aurora IMUI menu arrangement: which menu tags stand left, right and below.
 */
public class Menu {
    public final List<String> left = new ArrayList<>();
    public final List<String> right = new ArrayList<>();
    public final List<String> bottom = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Menu menu = new Menu();

        /**
         * Ignored here; the library's builder keeps this flag to choose custom menus over its
         * built-in ones.
         */
        public Builder customize(boolean customize) {
            return this;
        }

        public Builder setLeft(String... tags) {
            menu.left.addAll(Arrays.asList(tags));
            return this;
        }

        public Builder setRight(String... tags) {
            menu.right.addAll(Arrays.asList(tags));
            return this;
        }

        public Builder setBottom(String... tags) {
            menu.bottom.addAll(Arrays.asList(tags));
            return this;
        }

        public Menu build() {
            return menu;
        }
    }
}
