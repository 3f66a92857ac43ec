/*
 * Groups float children under one value, their mean. A new value written to it is sent back by
 * scaling each child with its stored ratio to the last mean, so the children keep their
 * proportions. weights runs parallel to children by index, and min and max hold the lowest and
 * highest child values.
 */
package com.valtanix.xair.core.data.b.composite;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.param.Param;

import java.util.ArrayList;
import java.util.List;

public final class WeightedScaler extends CompositeValue {
    public  float      min;
    public  float      max;
    private final List weights;
    private final Param settings;

    @Override
    public final void onChange(Object value, Object origin, Object node) {
        if (origin != this) {
            int total = this.children.size();
            float avg = 0;
            
            for (ValueNode child : ((List<ValueNode>) this.children))
                avg+= (Float) child.getValue();

            avg/= total;

            this.updateRange();
            this.update(avg, this);

            // each child's ratio to the average, used to scale the group together
            float logAvg = Math.max(0.00001F, avg);
            for (int i = 0; i < total; i++) {
                float b = Math.max(((Float) ((ValueNode) this.children.get(i)).getValue()).floatValue(), 0.00001F);
                // Children at 0.2 and 0.6 give a mean of 0.4 and weights of 0.5 and 1.5; if all
                // children are 0, the floor makes every weight 1.
                this.weights.set(i, b / logAvg);
            }
        }
    }

    @Override
    protected final void propagateValue(Object value) {
        Float x = (Float) value;
        for (int i = 0, end = this.children.size(); i < end; i++) {
            // Writing 0.8 with those weights gives 0.4 and 1.2, clamped to 1.0; the weights stay
            // unchanged because the children's replies carry this node as origin.
            float scaled = Math.min(1.0F, Math.max(0.0F, x * ((float) ((float) this.weights.get(i)))));
            ((ValueNode) this.children.get(i)).update(scaled, this);
        }

        this.updateRange();
    }

    public WeightedScaler(Param settings) {
        super((Float) 0.0F);
        this.min = 0.0F;
        this.max = 0.0F;
        this.weights = new ArrayList();
        this.settings = settings;        
    }

    @Override
    public final void addChild(ValueNode node) {
        if (node != null) {
            // The weight slot goes in first because super.addChild recomputes, and the recompute
            // writes weights by index.
            this.weights.add((Float) 0.0F);
            super.addChild(node);
        }
    }

    @Override
    public final void removeChild(int index) {
        // Keeps weights index-aligned with children.
        this.weights.remove(index);
        super.removeChild(index);
    }

    @Override
    public final void detachAll() {
        super.detachAll();
        this.weights.clear();
    }

    private void updateRange() {
        // With no children, min stays at this large start value and max at 0; max never reports
        // below 0.
        float min = Integer.MAX_VALUE;
        float max = 0;

        for (ValueNode child : ((List<ValueNode>) this.children)) {
            float f = (Float) child.getValue();
            min = f < min ? f : min;
            max = f > max ? f : max;
        }

        this.max = max;
        this.min = min;   
    }
}
