package com.velnevio.mydefaultpname.di.transform;

import io.reactivex.rxjava3.core.n;
import io.reactivex.rxjava3.core.p;
import io.reactivex.rxjava3.core.q;

/**
 * Stream transformer that maps every item using the two strings fixed at construction.
 */
public final class StringPairTransformer implements q {
    public final String first;
    public final String second;

    public StringPairTransformer(String first2, String second2) {
        this.first = first2;
        this.second = second2;
    }

    @Override // io.reactivex.rxjava3.core.q
    public final p a(n upstream) {
        return upstream.j(new StringPairMapper(this.first, this.second));
    }
}
