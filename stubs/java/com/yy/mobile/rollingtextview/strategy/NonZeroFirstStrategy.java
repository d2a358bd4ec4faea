// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), written for this project: wraps another strategy; a column that has no
// character on one side (the number got longer or shorter) rolls from or to nothing instead of from '0'.
package com.yy.mobile.rollingtextview.strategy;

import java.util.ArrayList;
import java.util.List;

public class NonZeroFirstStrategy implements CharOrderStrategy {
    private final CharOrderStrategy strategy;

    public NonZeroFirstStrategy(CharOrderStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public Direction getDirection() {
        return strategy.getDirection();
    }

    @Override
    public List<Character> findCharOrder(CharSequence source, CharSequence target, int index, CharSequence order) {
        char from = CarryBitStrategy.charAt(source, index), to = CarryBitStrategy.charAt(target, index);
        if (from == '\0' || to == '\0') {
            List<Character> path = new ArrayList<>();
            path.add(from);
            path.add(to);
            return path;
        }
        return strategy.findCharOrder(source, target, index, order);
    }
}
