// Stand-in for the host library DataFixerUpper (the codec behind Codec.listOf).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Codec for a list of elements, each through the element codec. */
final class ListCodec<A> implements Codec<List<A>> {
    private final Codec<A> elementCodec;

    ListCodec(Codec<A> elementCodec) {
        this.elementCodec = elementCodec;
    }

    @Override
    public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
        List<T> out = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        for (A a : input) {
            DataResult<T> r = elementCodec.encodeStart(ops, a);
            r.resultOrPartial(errors::add).ifPresent(out::add);
        }
        DataResult<T> merged = ops.mergeToList(prefix, out);
        if (errors.isEmpty()) return merged;
        return DataResult.error(() -> String.join("; ", errors), merged.resultOrPartial().orElse(prefix));
    }

    @Override
    public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
        return ops.getStream(input).flatMap(stream -> {
            List<A> read = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            for (T element : stream.collect(Collectors.toList())) {
                elementCodec.parse(ops, element).resultOrPartial(errors::add).ifPresent(read::add);
            }
            // The stub pairs the decoded list with the whole input. The public ListCodec instead
            // pairs it with a list built from only the elements that failed to decode.
            Pair<List<A>, T> result = Pair.of(Collections.unmodifiableList(read), input);
            if (errors.isEmpty()) return DataResult.success(result);
            return DataResult.error(() -> String.join("; ", errors), result);
        });
    }

    @Override
    public String toString() {
        return "ListCodec[" + elementCodec + "]";
    }
}
