// Stand-in for the host library DataFixerUpper (com.mojang.serialization.DataResult).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/** Either a value, or an error message with an optional partial value. */
public final class DataResult<R> {
    private final boolean success;
    private final R value;              // the result, or the partial value of an error
    private final boolean hasValue;
    private final Supplier<String> message;

    /**
     * Results here carry no Lifecycle, unlike the library's DataResult, which tracks one on every
     * success and error.
     */
    private DataResult(boolean success, R value, boolean hasValue, Supplier<String> message) {
        this.success = success;
        this.value = value;
        this.hasValue = hasValue;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(true, result, true, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(false, null, false, message);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partialResult) {
        return new DataResult<>(false, partialResult, true, message);
    }

    public boolean isSuccess() { return success; }

    public boolean isError() { return !success; }

    public Optional<R> result() {
        return success ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        if (success) return Optional.empty();
        return Optional.of(new Error<>(message, hasValue ? Optional.ofNullable(value) : Optional.empty()));
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (!success) onError.accept(message.get());
        return hasValue ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<R> resultOrPartial() {
        return hasValue ? Optional.ofNullable(value) : Optional.empty();
    }

    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (success) return value;
        throw exceptionSupplier.apply(message.get());
    }

    public R getPartialOrThrow() {
        if (hasValue) return value;
        throw new IllegalStateException(message.get());
    }

    public R orElse(R other) {
        return success ? value : other;
    }

    public R orElseGet(Supplier<? extends R> other) {
        return success ? value : other.get();
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        if (success) return success(function.apply(value));
        return hasValue ? new DataResult<>(false, function.apply(value), true, message) : new DataResult<>(false, null, false, message);
    }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
        if (!hasValue) return new DataResult<>(false, null, false, message);
        DataResult<U> next = function.apply(value);
        if (success) return next;
        // an error stays an error; the next step's partial value is kept
        Supplier<String> joined = next.success ? message : () -> message.get() + "; " + next.message.get();
        return new DataResult<>(false, next.value, next.hasValue, joined);
    }

    public DataResult<R> mapError(UnaryOperator<String> function) {
        if (success) return this;
        Supplier<String> old = message;
        return new DataResult<>(false, value, hasValue, () -> function.apply(old.get()));
    }

    public DataResult<R> setPartial(R partial) {
        return success ? this : new DataResult<>(false, partial, true, message);
    }

    public DataResult<R> promotePartial(Consumer<String> onError) {
        if (success) return this;
        onError.accept(message.get());
        return hasValue ? success(value) : this;
    }

    public DataResult<R> ifSuccess(Consumer<? super R> consumer) {
        if (success) consumer.accept(value);
        return this;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> consumer) {
        error().ifPresent(consumer);
        return this;
    }

    @Override
    public String toString() {
        return success ? "DataResult.Success[" + value + "]"
            : "DataResult.Error['" + message.get() + "'" + (hasValue ? ": " + value : "") + "]";
    }

    /**
     * In the library an Error is itself a DataResult; here it is a plain holder, and its toString
     * leaves out the partial value that the library prints.
     */
    public static final class Error<R> {
        private final Supplier<String> messageSupplier;
        private final Optional<R> partialValue;

        Error(Supplier<String> messageSupplier, Optional<R> partialValue) {
            this.messageSupplier = messageSupplier;
            this.partialValue = partialValue;
        }

        public String message() { return messageSupplier.get(); }

        public Supplier<String> messageSupplier() { return messageSupplier; }

        public Optional<R> partialValue() { return partialValue; }

        @Override
        public String toString() { return "DataResult.Error['" + message() + "']"; }
    }
}
