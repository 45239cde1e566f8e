/*
 * Holds the dialog configuration: a header, optional texts, and optional input settings. Callers
 * build it with EditTextInputDataBuilder, whose build rejects an empty header. The parcel reader
 * rebuilds instances through the package-private all-argument constructor. Lombok @Getter supplies
 * the getters used by the dialog and the parcel code. equals and hashCode cover all nine fields.
 */
package org.brimeria.core.common.ui.dialogs.edittext;

import java.util.Objects;

import lombok.Getter;

import org.parceler.Parcel;

@SuppressWarnings("EqualsReplaceableByObjectsCall")
@Parcel
@Getter
public class EditTextInputData {
  private final String header;
  private final String description;
  private final String info;
  private final String neutralButtonText;
  private final String defaultText;
  private final String hint;
  /**
   * A nullable combination of android.text.InputType flags; when null, the dialog leaves the
   * field's own type in place.
   */
  private final Integer inputType;
  /**
   * For this and maxTextLength, null means the dialog applies no limit.
   */
  private final Integer maxTextLines;
  private final Integer maxTextLength;

  /**
   * The parameter order must match the order in which EditTextInputData$$Parcelable.read passes
   * its values.
   */
  EditTextInputData(
      String header,
      String description,
      String info,
      String neutralButtonText,
      String defaultText,
      String hint,
      Integer inputType,
      Integer maxTextLines,
      Integer maxTextLength) {
    this.header = header;
    this.description = description;
    this.info = info;
    this.neutralButtonText = neutralButtonText;
    this.defaultText = defaultText;
    this.hint = hint;
    this.inputType = inputType;
    this.maxTextLines = maxTextLines;
    this.maxTextLength = maxTextLength;
  }

  /**
   * This copies builder fields without validation; only build runs the header check.
   */
  public EditTextInputData(EditTextInputDataBuilder builder) {
    header = builder.header;
    description = builder.description;
    info = builder.info;
    neutralButtonText = builder.neutralButtonText;
    defaultText = builder.defaultText;
    hint = builder.hint;
    inputType = builder.inputType;
    maxTextLines = builder.maxTextLines;
    maxTextLength = builder.maxTextLength;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EditTextInputData that = (EditTextInputData) o;
    // Unlike the other fields, header is dereferenced directly, so this instance needs a non-null
    // header. Instances made through build always have one.
    return header.equals(that.header)
        && Objects.equals(description, that.description)
        && Objects.equals(info, that.info)
        && Objects.equals(neutralButtonText, that.neutralButtonText)
        && Objects.equals(defaultText, that.defaultText)
        && Objects.equals(hint, that.hint)
        && Objects.equals(inputType, that.inputType)
        && Objects.equals(maxTextLines, that.maxTextLines)
        && Objects.equals(maxTextLength, that.maxTextLength);
  }

  @Override
  public int hashCode() {
    // This hashes the same nine fields that equals compares, keeping the two consistent.
    return Objects.hash(
        header,
        description,
        info,
        neutralButtonText,
        defaultText,
        hint,
        inputType,
        maxTextLines,
        maxTextLength);
  }

  @Override
  public String toString() {
    return "EditTextInputData{header='"
        + header
        + "', description='"
        + description
        + "', info='"
        + info
        + "', neutralButtonText='"
        + neutralButtonText
        + "', defaultText='"
        + defaultText
        + "', hint='"
        + hint
        + "', inputType="
        + inputType
        + ", maxTextLines="
        + maxTextLines
        + ", maxTextLength="
        + maxTextLength
        + "}";
  }

  public static class EditTextInputDataBuilder {
    /**
     * The header is fixed at construction; every other field has a setter.
     */
    private final String header;
    private String description;
    private String info;
    private String neutralButtonText;
    private String defaultText;
    private String hint;
    private Integer inputType;
    private Integer maxTextLines;
    private Integer maxTextLength;

    /**
     * A null header makes validate throw NullPointerException when build is called.
     */
    public EditTextInputDataBuilder(String header) {
      this.header = header;
    }

    /** Checks for invalid config and throws an exception if they are found. */
    private void validate() {
      // Failures are gathered into one message so a single exception reports every failed check.
      StringBuilder errorMessages = new StringBuilder();
      if (header.isEmpty()) {
        errorMessages.append("Header must not be empty.");
      }
      if (errorMessages.length() > 0) {
        throw new IllegalStateException(errorMessages.toString());
      }
    }

    /**
     * Build a {@link EditTextInputData} with the given parameters.
     *
     * @return A fully configured {@link EditTextInputData} object.
     */
    public EditTextInputData build() {
      // Validation runs first, so an empty header throws IllegalStateException before any instance
      // is created.
      validate();
      return new EditTextInputData(this);
    }

    public EditTextInputDataBuilder setDefaultText(String defaultText) {
      this.defaultText = defaultText;
      return this;
    }

    public EditTextInputDataBuilder setDescription(String description) {
      this.description = description;
      return this;
    }

    public EditTextInputDataBuilder setInfo(String info) {
      this.info = info;
      return this;
    }

    public EditTextInputDataBuilder setHint(String hint) {
      this.hint = hint;
      return this;
    }

    /**
     * Each setter returns this, so calls can be chained before build.
     */
    public EditTextInputDataBuilder setInputType(Integer inputType) {
      this.inputType = inputType;
      return this;
    }

    public EditTextInputDataBuilder setMaxTextLength(Integer maxTextLength) {
      this.maxTextLength = maxTextLength;
      return this;
    }

    public EditTextInputDataBuilder setMaxTextLines(Integer maxTextLines) {
      this.maxTextLines = maxTextLines;
      return this;
    }

    public EditTextInputDataBuilder setNeutralButtonText(String neutralButtonText) {
      this.neutralButtonText = neutralButtonText;
      return this;
    }
  }
}
