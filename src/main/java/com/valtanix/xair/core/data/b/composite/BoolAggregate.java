/*
 * Reduces a list of boolean children to one boolean according to mode, and pushes any value
 * written from outside down to every child. Recomputation runs on each child change and stores its
 * result with this node as origin. CompositeValue.update treats a value with that origin as one
 * that must not be pushed back down.
 */
package com.valtanix.xair.core.data.b.composite;

import com.valtanix.xair.core.data.binding.ValueNode;

import java.util.List;

public final class BoolAggregate extends CompositeValue {
    public  static final int AVERAGE = 0;
    public  static final int AND     = 1;
    public  static final int NONE    = 2;
    /**
     * Mode values other than the three constants match no case, so the stored value is never
     * recomputed.
     */
    private              int mode    = AVERAGE;

    @Override
    public final void onChange(Object value, Object origin, Object changedNode) {
        if (origin != this) {
            int count = 0;
            switch (this.mode) {
                case AVERAGE :
                    // true when at least half of the children are true
                    int total = this.children.size();
                    for (ValueNode node : ((List<ValueNode>) this.children))
                        count = ((Boolean) node.getValue()) ? count + 1 : count;
                    
                    // Two of four children true gives 0.5 and so true; one of three gives false.
                    // With no children, 0/0 is NaN and the result is false.
                    this.update((float) count / (float) total >= 0.5F, this);
                    break;
                case AND :
                    // true only when every child is true; with no children it stays true.
                    boolean negated = true;
                    for (ValueNode node : ((List<ValueNode>) this.children)) {
                        if (!(boolean) ((boolean) node.getValue())) {
                            negated = false;
                            break;
                        }
                    }

                    this.update(negated, this);                    
                    break;
                case NONE :
                    // true only when no child is true
                    boolean noneSet = true;
                    for (ValueNode node : ((List<ValueNode>) this.children)) {
                        if ((boolean) ((boolean) node.getValue())) {
                            noneSet = false;
                            break;
                        }
                    }

                    this.update(noneSet, this);                     
                    break;
            }
        }      
    }

    @Override
    protected final void propagateValue(Object value) {
        Boolean b = (Boolean) value;

        // Children are written with this node as origin, so their notifications back are skipped
        // by the origin check in onChange.
        for (ValueNode node : ((List<ValueNode>) this.children))
            node.update(b, this);
    }

    public BoolAggregate() {
        super((Boolean) false);
    }

    public BoolAggregate(int mode) {
        this();
        this.mode = mode;
    }
}
