package ic;

/* Base of the string helper facade g_2. It has no members of its own. */
public class StringsBase {
}
