package i.b.c.version;

public class JavaVersion {
   public static final int featureVersion;

   static {
      // Splits on dots and underscores: "1.8.0_292" gives feature 8, while "17.0.2" gives 17.
      String[] parts = System.getProperty("java.version").split("[._]");
      int first = Integer.parseInt(parts[0]);
      // Old scheme "1.x": the feature version is the second part
      if (first == 1 && parts.length > 1) {
         featureVersion = Integer.parseInt(parts[1]);
      } else {
         featureVersion = first;
      }

   }
}
