// Stand-in for the host library brigadier (the built-in error kinds behind CommandSyntaxException.BUILT_IN_EXCEPTIONS).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/** The error kinds that the reader, the number/bool/string argument types and the dispatcher raise. TooLow/TooHigh take (found, limit). */
public class BuiltInExceptions {
    /**
     * Unlike brigadier, this class implements no provider interface, and
     * CommandSyntaxException.BUILT_IN_EXCEPTIONS is final here, so the built-in error kinds cannot
     * be replaced as they can in the library.
     */
    private final SimpleCommandExceptionType readerExpectedStartOfQuote = new SimpleCommandExceptionType(new LiteralMessage("Expected quote to start a string"));
    private final SimpleCommandExceptionType readerExpectedEndOfQuote = new SimpleCommandExceptionType(new LiteralMessage("Unclosed quoted string"));
    private final SimpleCommandExceptionType readerExpectedInt = new SimpleCommandExceptionType(new LiteralMessage("Expected integer"));
    private final SimpleCommandExceptionType readerExpectedLong = new SimpleCommandExceptionType(new LiteralMessage("Expected long"));
    private final SimpleCommandExceptionType readerExpectedDouble = new SimpleCommandExceptionType(new LiteralMessage("Expected double"));
    private final SimpleCommandExceptionType readerExpectedFloat = new SimpleCommandExceptionType(new LiteralMessage("Expected float"));
    private final SimpleCommandExceptionType readerExpectedBool = new SimpleCommandExceptionType(new LiteralMessage("Expected bool"));
    /**
     * Brigadier's own message for this kind is "Unknown command", so code that checks for the
     * library's text will not match this stub's wording.
     */
    private final SimpleCommandExceptionType dispatcherUnknownCommand = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private final SimpleCommandExceptionType dispatcherUnknownArgument = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private final SimpleCommandExceptionType dispatcherExpectedArgumentSeparator = new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
    private final DynamicCommandExceptionType readerInvalidEscape = new DynamicCommandExceptionType(a -> new LiteralMessage("Invalid escape sequence '" + a + "' in quoted string"));
    private final DynamicCommandExceptionType readerInvalidInt = new DynamicCommandExceptionType(a -> new LiteralMessage("Invalid integer '" + a + "'"));
    private final DynamicCommandExceptionType readerInvalidLong = new DynamicCommandExceptionType(a -> new LiteralMessage("Invalid long '" + a + "'"));
    private final DynamicCommandExceptionType readerInvalidDouble = new DynamicCommandExceptionType(a -> new LiteralMessage("Invalid double '" + a + "'"));
    private final DynamicCommandExceptionType readerInvalidFloat = new DynamicCommandExceptionType(a -> new LiteralMessage("Invalid float '" + a + "'"));
    private final DynamicCommandExceptionType readerInvalidBool = new DynamicCommandExceptionType(a -> new LiteralMessage("Invalid bool, expected true or false but found '" + a + "'"));
    private final DynamicCommandExceptionType readerExpectedSymbol = new DynamicCommandExceptionType(a -> new LiteralMessage("Expected '" + a + "'"));
    private final DynamicCommandExceptionType literalIncorrect = new DynamicCommandExceptionType(a -> new LiteralMessage("Expected literal " + a));
    private final DynamicCommandExceptionType dispatcherParseException = new DynamicCommandExceptionType(a -> new LiteralMessage("Could not parse command: " + a));
    private final Dynamic2CommandExceptionType integerTooLow = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Integer must not be less than " + b + ", found " + a));
    private final Dynamic2CommandExceptionType integerTooHigh = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Integer must not be more than " + b + ", found " + a));
    private final Dynamic2CommandExceptionType longTooLow = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Long must not be less than " + b + ", found " + a));
    private final Dynamic2CommandExceptionType longTooHigh = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Long must not be more than " + b + ", found " + a));
    private final Dynamic2CommandExceptionType doubleTooLow = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Double must not be less than " + b + ", found " + a));
    private final Dynamic2CommandExceptionType doubleTooHigh = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Double must not be more than " + b + ", found " + a));
    private final Dynamic2CommandExceptionType floatTooLow = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Float must not be less than " + b + ", found " + a));
    private final Dynamic2CommandExceptionType floatTooHigh = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Float must not be more than " + b + ", found " + a));

    public SimpleCommandExceptionType readerExpectedStartOfQuote() { return readerExpectedStartOfQuote; }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return readerExpectedEndOfQuote; }
    public SimpleCommandExceptionType readerExpectedInt() { return readerExpectedInt; }
    public SimpleCommandExceptionType readerExpectedLong() { return readerExpectedLong; }
    public SimpleCommandExceptionType readerExpectedDouble() { return readerExpectedDouble; }
    public SimpleCommandExceptionType readerExpectedFloat() { return readerExpectedFloat; }
    public SimpleCommandExceptionType readerExpectedBool() { return readerExpectedBool; }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return dispatcherUnknownCommand; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return dispatcherUnknownArgument; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return dispatcherExpectedArgumentSeparator; }
    public DynamicCommandExceptionType readerInvalidEscape() { return readerInvalidEscape; }
    public DynamicCommandExceptionType readerInvalidInt() { return readerInvalidInt; }
    public DynamicCommandExceptionType readerInvalidLong() { return readerInvalidLong; }
    public DynamicCommandExceptionType readerInvalidDouble() { return readerInvalidDouble; }
    public DynamicCommandExceptionType readerInvalidFloat() { return readerInvalidFloat; }
    public DynamicCommandExceptionType readerInvalidBool() { return readerInvalidBool; }
    public DynamicCommandExceptionType readerExpectedSymbol() { return readerExpectedSymbol; }
    public DynamicCommandExceptionType literalIncorrect() { return literalIncorrect; }
    public DynamicCommandExceptionType dispatcherParseException() { return dispatcherParseException; }
    public Dynamic2CommandExceptionType integerTooLow() { return integerTooLow; }
    public Dynamic2CommandExceptionType integerTooHigh() { return integerTooHigh; }
    public Dynamic2CommandExceptionType longTooLow() { return longTooLow; }
    public Dynamic2CommandExceptionType longTooHigh() { return longTooHigh; }
    public Dynamic2CommandExceptionType doubleTooLow() { return doubleTooLow; }
    public Dynamic2CommandExceptionType doubleTooHigh() { return doubleTooHigh; }
    public Dynamic2CommandExceptionType floatTooLow() { return floatTooLow; }
    public Dynamic2CommandExceptionType floatTooHigh() { return floatTooHigh; }
}
