/*
 * Adapts a comparator and a predicate so they act on the first item of Pair objects. Each call
 * casts its arguments to Pair, takes getFirst, and hands that value to the wrapped comparator or
 * predicate. A constructor given only one part fills the other with
 * ConstantComparator.COMPARE_EQUALS or ConstantPredicate.FALSE.
 */
package com.ralnoro.collection;

import com.ralnoro.util.Comparator;
import com.ralnoro.util.PredicateInterface;

//
// Use for accessing the first item in a Pair.
public class PairFirst implements Comparator,
                                  PredicateInterface,
                                  java.io.Serializable,
                                  com.ralnoro.PublicClonable
{
    public PairFirst()
    {
	comparator = com.ralnoro.util.ConstantComparator.COMPARE_EQUALS;
	predicate = com.ralnoro.util.ConstantPredicate.FALSE;
    }

    public PairFirst( Comparator comp )
    {
	comparator = comp;
	predicate  = com.ralnoro.util.ConstantPredicate.FALSE;
    }

    public PairFirst( PredicateInterface pred )
    {
	comparator = com.ralnoro.util.ConstantComparator.COMPARE_EQUALS;
	predicate  = pred;
    }

    public PairFirst( Comparator comp, PredicateInterface pred )
    {
	comparator = comp;
	predicate  = pred;
    }

    public boolean predicate( Object a )
    {
	// Any argument that is not a Pair throws ClassCastException here, and the same holds in
	// compare.
	Pair p = (Pair)a;
	a = p.getFirst();
	return predicate.predicate( a );
    }

    public int compare( Object a, Object b )
    {
	Pair p = (Pair)a;
	Pair q = (Pair)b;
	a = p.getFirst();
	b = q.getFirst();
	return comparator.compare( a, b );
    }

    public Object clone() throws CloneNotSupportedException
    {
	// The copy shares the same comparator and predicate objects as this instance.
	PairFirst p = (PairFirst)super.clone();
	p.comparator = comparator;
	p.predicate = predicate;
	return p;
    }

    Comparator comparator;
    PredicateInterface predicate;

    static final long serialVersionUID = 7372277745352503439L;
}
