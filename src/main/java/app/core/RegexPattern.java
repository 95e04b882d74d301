/*
 * Wraps one compiled Pattern so a regex is compiled once and matched against many inputs; the
 * no-argument constructor leaves no pattern.
 */
package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexPattern
{
    private Pattern pattern;

    public RegexPattern(String regex)
   {
          this.pattern = Pattern.compile(regex);
   }

    public final Matcher match(String input)
    {
        return this.pattern.matcher(input);
    }


    public final Pattern getPattern()
    {
        return this.pattern;
    }

    public RegexPattern()
    {
    }
}
