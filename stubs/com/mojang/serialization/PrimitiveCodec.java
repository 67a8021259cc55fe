// Stand-in for the host library DataFixerUpper (com.mojang.serialization.PrimitiveCodec).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

/** A codec for one plain value: implement read and write; the prefix given to encode is not used. */
public interface PrimitiveCodec<A> extends Codec<A> {
    <T> DataResult<A> read(DynamicOps<T> ops, T input);

    <T> T write(DynamicOps<T> ops, A value);

    @Override
    default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return read(ops, input).map(a -> Pair.of(a, ops.empty()));
    }

    @Override
    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        return DataResult.success(write(ops, input));
    }
}
