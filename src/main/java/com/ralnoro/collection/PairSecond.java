/*
 * Adapts a comparator and a predicate so they act on the second item of Pair objects. Each call
 * casts its arguments to Pair, takes getSecond, and hands that value to the wrapped comparator or
 * predicate. A constructor given only one part fills the other with
 * ConstantComparator.COMPARE_EQUALS or ConstantPredicate.FALSE.
 */
package com.ralnoro.collection;

import com.ralnoro.util.Comparator;
import com.ralnoro.util.PredicateInterface;

public class PairSecond implements Comparator,
                                   com.ralnoro.util.PredicateInterface,
                                   java.io.Serializable,
                                   com.ralnoro.PublicClonable
{
    public PairSecond()
    {
	comparator = com.ralnoro.util.ConstantComparator.COMPARE_EQUALS;
	predicate = com.ralnoro.util.ConstantPredicate.FALSE;
    }

    public PairSecond( Comparator comp )
    {
	comparator = comp;
	predicate  = com.ralnoro.util.ConstantPredicate.FALSE;
    }

    public PairSecond( PredicateInterface pred )
    {
	comparator = com.ralnoro.util.ConstantComparator.COMPARE_EQUALS;
	predicate  = pred;
    }

    public PairSecond( Comparator comp, PredicateInterface pred )
    {
	comparator = comp;
	predicate  = pred;
    }

    public boolean predicate( Object a )
    {
	Pair p = (Pair)a;
	a = p.getSecond();
	return predicate.predicate( a );
    }

    public int compare( Object a, Object b )
    {
	// Both arguments must be Pair instances; otherwise the cast throws ClassCastException before
	// the comparator is reached.
	Pair p = (Pair)a;
	Pair q = (Pair)b;
	a = p.getSecond();
	b = q.getSecond();
	return comparator.compare( a, b );
    }

    public Object clone() throws CloneNotSupportedException
    {
	// The clone refers to the same comparator and predicate as this instance.
	PairSecond p = (PairSecond)super.clone();
	p.comparator = comparator;
	p.predicate = predicate;
	return p;
    }

    Comparator comparator;
    PredicateInterface predicate;

    static final long serialVersionUID = -6862052032032272301L;
}
