/*
 * Declares an empty public class with no fields or methods.
 */
package lorlevex.projectbf.trunk;

public class TalkingData {
}
