// Runs in the root pom's validate phase, before the app module resolves anything:
//  1. resolves the app's declared libraries the way Gradle does (module metadata, Android variant, highest version),
//     unpacks the AARs and hands the app module a flat class path (system-scoped jars);
//  2. lays the compiled source set (build/sources.txt) out as links under gen/src;
//  3. links src/main/res with the libraries' resources by Debian's aapt 1, keeping the ids the first commit's R.java
//     files and public_*.xml give, and writes the R classes of the app's packages and of each library.
import groovy.json.JsonSlurper
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Dependency
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

File rootDir = project.basedir
String outProp = session.userProperties['build.out'] ?: project.properties['build.out']
File out = new File(outProp)
String sourcesList = session.userProperties['build.sources'] ?: project.properties['build.sources']
String aaptExe = session.userProperties['aapt'] ?: project.properties['aapt']
File frameworkRes = new File(session.userProperties['framework.res'] ?: project.properties['framework.res'])
def app = session.projects.find { it.artifactId == 'dbosme-app' }
if (app == null) { log.info('app module not in this build'); return }
out.mkdirs()
long t0 = System.currentTimeMillis()

// ---------------------------------------------------------------- 1. libraries
class Lib {
    String ga; String version; List<File> files = []; List<String> deps = []
    String toString() { "$ga:$version" }
}

class Resolver {
    RepositorySystem system; def repoSession; List remotes; def log
    Map<String, String> selected = [:]
    Map<String, String> forced = [:]
    Map<String, String> constraints = [:]
    Map<String, Lib> described = [:]
    Map<String, File> fileCache = [:]

    static int cmp(String a, String b) { new ComparableVersion(a).compareTo(new ComparableVersion(b)) }

    static String cleanVersion(String v) {
        if (v == null) return null
        if (v.startsWith('[') || v.startsWith('(')) {
            def parts = v.replaceAll(/[\[\]()]/, '').split(',')*.trim().findAll { it }
            return parts ? parts[0] : null
        }
        return v
    }

    File fetch(String g, String a, String v, String ext, String cls = '') {
        String key = "$g:$a:$ext:$cls:$v"
        if (fileCache.containsKey(key)) return fileCache[key]
        File f = null
        try {
            f = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, cls, ext, v), remotes, null)).artifact.file
        } catch (Exception ignored) {
        }
        fileCache[key] = f
        return f
    }

    static int rank(Map v) {
        def at = v.attributes ?: [:]
        def p = at['org.jetbrains.kotlin.platform.type']
        def env = at['org.gradle.jvm.environment']
        if (p == 'androidJvm' || env == 'android') return 0
        if (p == 'jvm' || env == 'standard-jvm') return 1
        if (p == null) return 2
        return 9
    }

    static Map chooseVariant(List variants) {
        for (String category in ['library', 'platform']) {
            for (String usage in ['runtime', 'api']) {
                def vs = variants.findAll { v ->
                    def at = v.attributes ?: [:]
                    String n = v.name.toLowerCase()
                    (at['org.gradle.category'] ?: 'library') == category &&
                            (at['org.gradle.usage'] ?: '').endsWith(usage) &&
                            !n.contains('debug') && at['com.android.build.api.attributes.BuildTypeAttr'] != 'debug' &&
                            !n.contains('sources') && !n.contains('javadoc') && rank(v) < 9
                }.sort { rank(it) }
                if (vs) return vs[0]
            }
        }
        return null
    }

    Set<String> missing = [] as Set

    // a version that can't be had is only an error if it is the one finally selected
    Lib describe(String ga, String v) {
        String key = "$ga:$v"
        if (described[key]) return described[key]
        try {
            return describeOrFail(ga, v)
        } catch (IllegalStateException e) {
            missing << "$key (${e.message})"
            return described[key] = new Lib(ga: ga, version: v)
        }
    }

    Lib describeOrFail(String ga, String v) {
        String key = "$ga:$v"
        def (g, a) = ga.split(':')
        Lib lib = new Lib(ga: ga, version: v)
        described[key] = lib
        File mod = fetch(g, a, v, 'module')
        Map variant = null
        if (mod) variant = chooseVariant(new JsonSlurper().parse(mod).variants ?: [])
        if (variant) {
            def at = variant['available-at']
            if (at) {
                lib.deps << "${at.group}:${at.module}:${at.version}"
                return lib
            }
            variant.files?.each { f ->
                String name = f.url.tokenize('/').last()
                String ext = name.substring(name.lastIndexOf('.') + 1)
                String base = name.substring(0, name.lastIndexOf('.'))
                String cls = base.startsWith("$a-$v-") ? base.substring("$a-$v-".length()) : ''
                File file = fetch(g, a, v, ext, cls)
                if (file == null) throw new IllegalStateException("cannot fetch $ga:$v $name")
                lib.files << file
            }
            variant.dependencies?.each { d ->
                String dv = cleanVersion(d.version?.strictly ?: d.version?.requires ?: d.version?.prefers)
                lib.deps << "${d.group}:${d.module}:${dv ?: ''}"
            }
            variant.dependencyConstraints?.each { d ->
                String dv = cleanVersion(d.version?.strictly ?: d.version?.requires ?: d.version?.prefers)
                if (dv) constrain("${d.group}:${d.module}", dv)
            }
            return lib
        }
        File pom = fetch(g, a, v, 'pom')
        if (pom == null) throw new IllegalStateException("cannot fetch $ga:$v")
        String packaging = new XmlSlurper().parse(pom).packaging.text() ?: 'jar'
        def desc = system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, '', 'pom', v), remotes, null))
        if (packaging == 'pom') {
            desc.managedDependencies.each { d -> constrain("${d.artifact.groupId}:${d.artifact.artifactId}", d.artifact.version) }
        } else {
            String ext = packaging == 'aar' ? 'aar' : 'jar'
            File file = fetch(g, a, v, ext) ?: fetch(g, a, v, ext == 'aar' ? 'jar' : 'aar')
            if (file == null) throw new IllegalStateException("cannot fetch $ga:$v ($ext)")
            lib.files << file
        }
        desc.dependencies.each { d ->
            if (d.optional || !(d.scope in ['compile', 'runtime', ''])) return
            String dv = cleanVersion(d.artifact.version)
            if (dv) lib.deps << "${d.artifact.groupId}:${d.artifact.artifactId}:${dv}"
        }
        return lib
    }

    void constrain(String ga, String v) {
        if (constraints[ga] && cmp(constraints[ga], v) >= 0) return
        constraints[ga] = v
        if (selected[ga] && cmp(selected[ga], v) < 0) visit(ga, v)
    }

    void visit(String ga, String v) {
        if (!v) v = forced[ga] ?: constraints[ga]
        if (!v) { missing << "$ga: (no version)"; return }
        if (forced[ga]) v = forced[ga]
        else if (constraints[ga] && cmp(constraints[ga], v) > 0) v = constraints[ga]
        if (selected[ga] && cmp(selected[ga], v) >= 0) return
        selected[ga] = v
        Lib lib = describe(ga, v)
        lib.deps.each { d -> int i = d.lastIndexOf(':'); visit(d.substring(0, i), d.substring(i + 1)) }
    }

    // the libraries reachable from roots at the selected versions, dependents first
    List<Lib> closure(List<String> roots) {
        List<Lib> order = []
        Set<String> seen = [] as Set
        Closure walk
        walk = { String ga ->
            if (!seen.add(ga)) return
            if (!selected[ga]) throw new IllegalStateException("no version for $ga")
            Lib lib = describe(ga, selected[ga])
            lib.deps.each { d -> walk(d.substring(0, d.lastIndexOf(':'))) }
            order << lib
        }
        roots.each { walk(it) }
        def bad = missing.findAll { m -> order.any { m.startsWith(it.toString() + ' ') } }
        if (bad) throw new IllegalStateException('libraries not served: ' + bad.join(', '))
        return order.reverse()
    }
}

def resolver = new Resolver(system: session.container.lookup(RepositorySystem), repoSession: session.repositorySession,
        remotes: app.remoteProjectRepositories, log: log)
app.dependencyManagement?.dependencies?.each { d ->
    String ga = d.groupId + ':' + d.artifactId
    if (d.groupId == 'org.robolectric') resolver.forced[ga] = d.version
    else if (d.type != 'pom') resolver.constraints[ga] = d.version
}
List<Dependency> declared = new ArrayList<>(app.dependencies)
List<Dependency> keep = declared.findAll { it.scope == 'provided' }
List<String> mainRoots = declared.findAll { !(it.scope in ['test', 'provided']) }.collect { "${it.groupId}:${it.artifactId}" }
List<String> testRoots = declared.findAll { it.scope == 'test' }.collect { "${it.groupId}:${it.artifactId}" }
declared.findAll { it.scope != 'provided' }.each { resolver.visit("${it.groupId}:${it.artifactId}", it.version) }
List<Lib> mainLibs = resolver.closure(mainRoots)
Set<String> mainSet = mainLibs*.ga as Set
List<Lib> testLibs = resolver.closure(testRoots).findAll { !(it.ga in mainSet) }
log.info("libraries: ${mainLibs.size()} main, ${testLibs.size()} test-only (${System.currentTimeMillis() - t0} ms)")

File aarRoot = new File(out, 'aars')
class Aar { Lib lib; File dir; String pkg; File res; File rtxt }
List<Aar> aars = []
List<Dependency> flat = []
def addJar = { Lib lib, File jar, String suffix ->
    def d = new Dependency(groupId: lib.ga.split(':')[0], artifactId: lib.ga.split(':')[1] + suffix, version: lib.version,
            scope: 'system', systemPath: jar.absolutePath)
    flat << d
}
(mainLibs + testLibs).each { Lib lib ->
    lib.files.each { File f ->
        if (f.name.endsWith('.aar')) {
            File dir = new File(aarRoot, "${lib.ga.replace(':', '/')}/${lib.version}")
            if (!new File(dir, '.done').exists()) {
                dir.deleteDir(); dir.mkdirs()
                new ZipFile(f).withCloseable { z ->
                    z.entries().each { ZipEntry e ->
                        if (e.directory) return
                        File t = new File(dir, e.name); t.parentFile.mkdirs()
                        t.withOutputStream { it << z.getInputStream(e) }
                    }
                }
                new File(dir, '.done').text = ''
            }
            File cj = new File(dir, 'classes.jar')
            if (cj.exists()) addJar(lib, cj, '')
            new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { addJar(lib, it, '__' + it.name) }
            File manifest = new File(dir, 'AndroidManifest.xml')
            String pkg = manifest.exists() ? new XmlSlurper().parse(manifest).@package.text() : null
            aars << new Aar(lib: lib, dir: dir, pkg: pkg, res: new File(dir, 'res'), rtxt: new File(dir, 'R.txt'))
        } else if (f.name.endsWith('.jar')) {
            addJar(lib, f, '')
        }
    }
}
app.model.dependencies = flat + keep
log.info("class path: ${flat.size()} jars from ${aars.size()} AARs and plain jars")

// ---------------------------------------------------------------- 2. sources
File javaRoot = new File(rootDir, 'src/main/java')
File genSrc = new File(out, 'gen/src')
genSrc.deleteDir(); genSrc.mkdirs()
List<String> includes = [], excludes = []
new File(sourcesList).eachLine { l ->
    l = l.replaceAll(/#.*/, '').trim()
    if (!l) return
    if (l.startsWith('-')) excludes << l.substring(1).trim() else includes << l
}
int linked = 0
List<File> compiled = []
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = javaRoot.toPath().relativize(f.toPath()).toString()
    if (!(rel.endsWith('.kt') || rel.endsWith('.java'))) return
    if (f.name == 'R.java') return
    if (!includes.any { rel == it || rel.startsWith(it.endsWith('/') ? it : it + '/') }) return
    if (excludes.any { rel == it || rel.startsWith(it.endsWith('/') ? it : it + '/') }) return
    File link = new File(genSrc, rel); link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath())
    compiled << f
    linked++
}
// stand-ins for outside libraries that no registry serves compile with the app
File stubLibs = new File(rootDir, 'stubs/libs')
if (stubLibs.isDirectory()) stubLibs.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    if (!(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
    File link = new File(genSrc, 'stubs/' + stubLibs.toPath().relativize(f.toPath())); link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath())
    linked++
}
// tests and server stand-ins: those under a listed folder (same relative paths)
File genTest = new File(out, 'gen/test')
genTest.deleteDir(); genTest.mkdirs()
int tests = 0
[new File(rootDir, 'src/test/kotlin'), new File(rootDir, 'stubs/servers')].each { File base ->
    if (!base.isDirectory()) return
    base.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        String rel = base.toPath().relativize(f.toPath()).toString()
        if (!(rel.endsWith('.kt') || rel.endsWith('.java'))) return
        if (!includes.any { rel.startsWith(it.endsWith('/') ? it : it + '/') }) return
        if (excludes.any { rel == it || rel.startsWith(it.endsWith('/') ? it : it + '/') }) return
        File link = new File(genTest, (base.name == 'servers' ? 'stubs/' : 'test/') + rel); link.parentFile.mkdirs()
        Files.createSymbolicLink(link.toPath(), f.toPath())
        tests++
    }
}
log.info("sources: $linked files linked from ${includes.size()} folders and stubs/libs; $tests test and stand-in files")

// ---------------------------------------------------------------- 3. resources
File aaptDir = new File(out, 'aapt')
aaptDir.mkdirs()
File fwNames = new File(aaptDir, 'framework-names.txt')
if (!fwNames.exists()) {
    def p = [aaptExe, 'dump', 'resources', frameworkRes.absolutePath].execute()
    def dumpErr = new StringBuilder()
    p.consumeProcessErrorStream(dumpErr)
    def names = new TreeSet<String>()
    p.inputStream.eachLine { l ->
        def m = l =~ /^\s+spec resource 0x[0-9a-f]+ android:([a-z]+)\/([A-Za-z0-9_.]+):/
        if (m.find()) names << "${m.group(1)}/${m.group(2)}"
    }
    if (p.waitFor() != 0) throw new IllegalStateException("aapt could not dump $frameworkRes:\n$dumpErr")
    fwNames.text = names.join('\n')
}
Set<String> framework = fwNames.readLines() as Set

// Library resources, rewritten for aapt 1 once per library version.
def fixLibRes = { File src, File dst ->
    dst.deleteDir(); dst.mkdirs()
    Map<String, String> macros = [:]
    src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
        }
    }
    Set<String> ids = new TreeSet<>()
    src.eachDir { d ->
        def q = d.name =~ /-v(\d+)/
        if (q.find() && q.group(1).toInteger() > 29) return
        File td = new File(dst, d.name); td.mkdirs()
        d.eachFile { f ->
            if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), new File(td, f.name).toPath()); return }
            String t = f.text
            t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
            (t =~ /@\+id\/([A-Za-z0-9_.]+)/).each { ids << it[1] }
            // android: names the API-29 framework lacks
            t = t.replaceAll(/\s+android:([A-Za-z0-9_]+)="[^"]*"/) { all, n -> framework.contains("attr/$n".toString()) || n == 'id' ? all : '' }
            t = t.replaceAll(/(?s)<item name="android:([A-Za-z0-9_]+)"[^>]*?(\/>|>.*?<\/item>)/) { all, n, rest -> framework.contains("attr/$n".toString()) ? all : '' }
            if (d.name.startsWith('values')) {
                t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
                t = t.replaceAll(/(?s)<overlayable.*?<\/overlayable>/, '')
                t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/<id name="([^"]+)">\s*<\/id>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
                t = t.replaceAll(/<attr name="android:lStar"\s*\/>/, '<attr name="android_lStar" format="float"/>')
                t = t.replaceAll(/(?s)<declare-styleable name="[^"]+">.*?<\/declare-styleable>/) { String block ->
                    Set<String> seen = [] as Set
                    block.replaceAll(/(?s)<attr\b([^>]*?)(\/>|>.*?<\/attr>)/) { all, attrs, rest ->
                        String n = (attrs =~ /name="([^"]+)"/)[0][1]
                        if (!seen.add(n)) return ''
                        if (n.startsWith('android:')) {
                            if (!framework.contains("attr/${n.substring(8)}".toString())) return ''
                            return "<attr name=\"$n\"/>"
                        }
                        all
                    }
                }
                t = t.replaceAll(/(?s)<public [^>]*\/>/, '')
            }
            new File(td, f.name).text = t
        }
    }
    if (ids) {
        new File(dst, 'values').mkdirs()
        new File(dst, 'values/zz_ids.xml').text = '<resources>\n' + ids.collect { "  <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n'
    }
}
String RES_FIX_VERSION = '3'
List<File> libResDirs = []
aars.each { Aar aar ->
    if (!aar.res.isDirectory() || !aar.res.list()) return
    File dst = new File(aar.dir, 'res-aapt1')
    File stamp = new File(aar.dir, '.res-done')
    if (!stamp.exists() || stamp.text != RES_FIX_VERSION) {
        fixLibRes(aar.res, dst)
        stamp.text = RES_FIX_VERSION
    }
    libResDirs << dst
}

// App resources: copied without their <public> tags, which go into one generated public.xml with the given R.java ids.
File appRes = new File(rootDir, 'src/main/res')
File appResOut = new File(aaptDir, 'res-app'); appResOut.deleteDir(); appResOut.mkdirs()
File genRes = new File(aaptDir, 'res-gen'); genRes.deleteDir(); new File(genRes, 'values').mkdirs()
Map<String, Long> pins = new TreeMap<>()      // type/name -> id
Map<Long, String> pinOwner = [:]
def pin = { String type, String name, long id, String from ->
    String key = "$type/$name"
    if (pins.containsKey(key)) {
        if (pins[key] != id) log.warn("pin $key: ${String.format('0x%08x', id)} from $from ignored, already ${String.format('0x%08x', pins[key])}")
        return
    }
    if (pinOwner.containsKey(id)) { log.warn("pin $key: ${String.format('0x%08x', id)} from $from already taken by ${pinOwner[id]}"); return }
    pins[key] = id; pinOwner[id] = key
}
List resPins = []   // applied after the given R.java ids, which win a clash
List<String> navGraphs = []
if (appRes.isDirectory()) {
    appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        String rel = appRes.toPath().relativize(f.toPath()).toString()
        if (f.parentFile.name == 'navigation') {
            // aapt 1 knows no res/navigation: the graph goes to res/xml and a navigation entry refers to it
            String n = f.name.replaceAll(/\.xml$/, '')
            navGraphs << n
            rel = 'xml/' + f.name
        }
        File t = new File(appResOut, rel); t.parentFile.mkdirs()
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
            String s = f.text
            (s =~ /<public\s+type="([^"]+)"\s+name="([^"]+)"\s+id="0x([0-9a-fA-F]+)"\s*\/>/).each {
                resPins << [it[1], it[2], Long.parseLong(it[3], 16), f.name]
            }
            t.text = s.replaceAll(/<public\s[^>]*\/>/, '')
        } else Files.copy(f.toPath(), t.toPath())
    }
}
new File(genRes, 'values/navigation.xml').text = '<resources>\n' + navGraphs.collect {
    "  <item type=\"navigation\" name=\"$it\">@xml/$it</item>"
}.join('\n') + '\n</resources>\n'
// ids the first commit's R.java files give
Map<String, Map<String, Set<String>>> givenR = [:]   // package -> type -> names
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name != 'R.java') return
    String text = f.text
    String pkg = (text =~ /package\s+([\w.]+)/)[0][1]
    def types = givenR.computeIfAbsent(pkg) { [:] }
    def heads = (text =~ /static final class (\w+)\s*\{/)
    List<List> parts = []
    while (heads.find()) parts << [heads.group(1), heads.end()]
    parts.eachWithIndex { h, i ->
        String type = h[0]
        String body = text.substring(h[1], i + 1 < parts.size() ? parts[i + 1][1] : text.length())
        (body =~ /public static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);/).each { fm ->
            types.computeIfAbsent(type) { new TreeSet<String>() } << fm[1]
            if (type != 'styleable') pin(type, fm[1], Long.decode(fm[2]), f.path)
        }
        (body =~ /public static (?:final )?int\[\] (\w+) =/).each { fm -> types.computeIfAbsent(type) { new TreeSet<String>() } << fm[1] }
    }
}
resPins.each { p -> pin(p[0], p[1], p[2], p[3]) }
// only what the resources define can be pinned
Set<String> defined = new HashSet<>()
Map<String, String> realName = [:]      // style/Theme_App -> Theme.App
def indexRes = { File dir ->
    dir.eachDir { d ->
        String type = d.name.split('-')[0]
        d.eachFile { f ->
            if (type == 'values') {
                String s = f.text
                (s =~ /<(string|color|dimen|bool|integer|style|attr|declare-styleable|plurals|array|string-array|integer-array|drawable|fraction)\s+name="([^"]+)"/).each {
                    String ty = [ 'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'][it[1]] ?: it[1]
                    String key = "$ty/${it[2].replace('.', '_')}"
                    defined << key
                    realName[key] = it[2]
                }
                (s =~ /<item[^>]*type="([^"]+)"[^>]*name="([^"]+)"/).each { defined << (it[1] + '/' + it[2]) }
                (s =~ /<item[^>]*name="([^"]+)"[^>]*type="([^"]+)"/).each { defined << (it[2] + '/' + it[1]) }
            } else {
                defined << (type + '/' + f.name.replaceAll(/\..*$/, ''))
            }
            if (f.name.endsWith('.xml')) (f.text =~ /@\+id\/([A-Za-z0-9_]+)/).each { defined << ('id/' + it[1]) }
        }
    }
}
indexRes(appResOut); libResDirs.each { indexRes(it) }
navGraphs.each { defined << ('navigation/' + it) }
Map<String, Long> usedPins = pins.findAll { k, v -> defined.contains(k) || k.startsWith('id/') }
// a type has one type code: where the given files disagree (one R.java has string at 0x13, the others at 0x14),
// the most common code wins and the others' ids are not kept
Map<String, Long> typeCode = usedPins.groupBy { k, v -> k.split('/')[0] }.collectEntries { t, m ->
    [t, m.values().countBy { (it >> 16) & 0xff }.max { it.value }.key]
}
usedPins = usedPins.findAll { k, v ->
    boolean ok = ((v >> 16) & 0xff) == typeCode[k.split('/')[0]]
    if (!ok) log.warn("pin $k: ${String.format('0x%08x', v)} has another type code than its type's other ids; not kept")
    ok
}
int dropped = pins.size() - usedPins.size()
new File(genRes, 'values/public.xml').text = '<resources>\n' + usedPins.collect { k, v ->
    def (type, name) = k.split('/', 2)
    String.format('  <public type="%s" name="%s" id="0x%08x"/>', type, realName[k] ?: name, swapRef((int) v) & 0xffffffffL)
}.join('\n') + '\n</resources>\n'
Set<String> appIds = new TreeSet<>(usedPins.keySet().findAll { it.startsWith('id/') }.collect { it.substring(3) })
appResOut.eachFileRecurse(groovy.io.FileType.FILES) { f -> if (f.name.endsWith('.xml')) (f.text =~ /@\+id\/([A-Za-z0-9_]+)/).each { appIds << it[1] } }
new File(genRes, 'values/pinned_ids.xml').text = '<resources>\n' + appIds.collect { "  <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n'
log.info("resources: ${usedPins.size()} ids pinned, $dropped given names not defined yet")

File manifest = new File(rootDir, 'src/main/AndroidManifest.xml')
File apk = new File(aaptDir, 'resources.ap_')
File gen = new File(aaptDir, 'gen'); gen.deleteDir(); gen.mkdirs()
List<String> cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.absolutePath,
                    '-I', frameworkRes.absolutePath, '-F', apk.absolutePath, '-J', gen.absolutePath,
                    '--output-text-symbols', aaptDir.absolutePath, '-S', appResOut.absolutePath, '-S', genRes.absolutePath]
libResDirs.each { cmd += ['-S', it.absolutePath] }
// Assets: the libraries' (threetenabp's time-zone data, ...) merged with the app's own, which win.
File assets = new File(out, 'assets'); assets.deleteDir(); assets.mkdirs()
(aars.collect { new File(it.dir, 'assets') } + [new File(rootDir, 'src/main/assets')]).findAll { it.isDirectory() }.each { File from ->
    from.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        File t = new File(assets, from.toPath().relativize(f.toPath()).toString()); t.parentFile.mkdirs(); t.bytes = f.bytes
    }
}
cmd += ['-A', assets.absolutePath]
new File(aaptDir, 'aapt-errors.txt').delete()
def proc = cmd.execute()
def errText = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), errText)
if (proc.waitFor() != 0) {
    new File(aaptDir, 'aapt-errors.txt').text = errText.toString()
    throw new IllegalStateException("aapt failed:\n" + errText.toString().readLines().take(60).join('\n'))
}

// aapt 1 must have attr as type 1; the given ids have attr at 4 and anim at 1: swap the two back in the linked files.
int swapRef(int v) {
    if ((v >>> 24) != 0x7f) return v
    int t = (v >> 16) & 0xff
    if (t == 1) return (v & ~0x00ff0000) | (4 << 16)
    if (t == 4) return (v & ~0x00ff0000) | (1 << 16)
    return v
}
def swapValue = { java.nio.ByteBuffer b, int at ->        // Res_value at offset
    int type = b.get(at + 3) & 0xff
    if (type in [1, 2, 7, 8]) b.putInt(at + 4, swapRef(b.getInt(at + 4)))
}
def swapArsc = { byte[] data ->
    def b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
    int pos = b.getShort(2) & 0xffff  // after table header
    while (pos < data.length) {
        int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4)
        if (type == 0x0200) {  // package
            int typeStrings = b.getInt(pos + 8 + 4 + 256)
            int sp = pos + typeStrings
            int count = b.getInt(sp + 8)
            if (count >= 4) {
                int offs = sp + (b.getShort(sp + 2) & 0xffff)
                int o0 = b.getInt(offs), o3 = b.getInt(offs + 12)
                b.putInt(offs, o3); b.putInt(offs + 12, o0)
            }
            int cp = pos + hsize
            while (cp < pos + size) {
                int ct = b.getShort(cp) & 0xffff, ch = b.getShort(cp + 2) & 0xffff, cs = b.getInt(cp + 4)
                if (ct == 0x0202 || ct == 0x0201) {
                    int id = b.get(cp + 8) & 0xff
                    b.put(cp + 8, (byte) (id == 1 ? 4 : id == 4 ? 1 : id))
                }
                if (ct == 0x0201) {
                    int entryCount = b.getInt(cp + 12), entriesStart = b.getInt(cp + 16)
                    for (int i = 0; i < entryCount; i++) {
                        int off = b.getInt(cp + ch + 4 * i)
                        if (off == -1) continue
                        int e = cp + entriesStart + off
                        int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff
                        if (flags & 1) {
                            b.putInt(e + 8, swapRef(b.getInt(e + 8)))
                            int n = b.getInt(e + 12)
                            int m = e + esize
                            for (int k = 0; k < n; k++) {
                                b.putInt(m, swapRef(b.getInt(m)))
                                swapValue(b, m + 4)
                                m += 12
                            }
                        } else swapValue(b, e + esize)
                    }
                }
                cp += cs
            }
        }
        pos += size
    }
    data
}
def swapXml = { byte[] data ->
    def b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
    if ((b.getShort(0) & 0xffff) != 0x0003) return data
    int pos = b.getShort(2) & 0xffff
    while (pos < data.length) {
        int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4)
        if (type == 0x0180) {
            for (int p = pos + hsize; p < pos + size; p += 4) b.putInt(p, swapRef(b.getInt(p)))
        } else if (type == 0x0102) {
            int ext = pos + hsize
            int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, attrCount = b.getShort(ext + 12) & 0xffff
            for (int i = 0; i < attrCount; i++) swapValue(b, ext + attrStart + i * attrSize + 12)
        } else if (type == 0x0104) {
            swapValue(b, pos + hsize + 4)
        }
        pos += size
    }
    data
}
File swapped = new File(aaptDir, 'resources-swapped.ap_')
new ZipFile(apk).withCloseable { z ->
    swapped.withOutputStream { os ->
        def zos = new ZipOutputStream(os)
        z.entries().each { ZipEntry e ->
            byte[] data = z.getInputStream(e).bytes
            if (e.name == 'resources.arsc') data = swapArsc(data)
            else if (e.name.endsWith('.xml')) data = swapXml(data)
            zos.putNextEntry(new ZipEntry(e.name)); zos.write(data); zos.closeEntry()
        }
        zos.close()
    }
}
Files.move(swapped.toPath(), apk.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING)

// The linked table: type -> name -> value ("0x.." or "{ .. }"), with attr and anim swapped back.
Map<String, Map<String, String>> table = [:]
new File(aaptDir, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (!m.find()) return
    String v = m.group(4).replaceAll(/0x[0-9a-fA-F]{8}/) { String h -> String.format('0x%08x', swapRef((int) Long.decode(h).longValue())) }
    if (m.group(1) == 'int[]') {
        def ids = (v =~ /0x[0-9a-f]{8}/).collect { it }
        v = '{ ' + ids.join(', ') + ' }'   // keep aapt's order: ascending before the swap, and the swap keeps app attrs together
    }
    table.computeIfAbsent(m.group(2)) { new TreeMap<String, String>() }[m.group(3)] = v
}
def writeR = { String pkg, Map<String, Set<String>> names, File dir ->
    StringBuilder sb = new StringBuilder("package $pkg;\n\npublic final class R {\n  private R() {}\n")
    names.each { type, set ->
        def entries = set.findAll { table[type]?.containsKey(it) }
        if (!entries) return
        sb << "\n  public static final class $type {\n    private $type() {}\n"
        entries.each { n ->
            String v = table[type][n]
            if (v.startsWith('{')) sb << "    public static int[] $n = $v;\n" else sb << "    public static int $n = $v;\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    File f = new File(dir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
}
File genR = new File(out, 'gen/r'); genR.deleteDir(); genR.mkdirs()
// libraries: their own R.txt names, with the final ids
Set<String> libPkgs = [] as Set
aars.each { Aar aar ->
    if (!aar.pkg || !aar.rtxt.exists() || !libPkgs.add(aar.pkg)) return
    Map<String, Set<String>> names = [:]
    aar.rtxt.eachLine { l ->
        def p = l.split(' ')
        if (p.length >= 3) names.computeIfAbsent(p[1]) { new TreeSet<String>() } << p[2]
    }
    writeR(aar.pkg, names, genR)
}
// app packages: the names their code reads, plus those of a given R.java
Map<String, Map<String, Set<String>>> appR = [:]
Set<String> readR = [] as Set   // the packages whose R the compiled code reads
givenR.each { pkg, types -> types.each { t, ns -> appR.computeIfAbsent(pkg) { [:] }.computeIfAbsent(t) { new TreeSet<String>() }.addAll(ns) } }
compiled.each { File f ->
    String text = f.text
    def pm = text =~ /(?m)^package\s+([\w.]+)/
    if (!pm.find()) return
    String own = pm.group(1)
    Map<String, String> aliases = ['R': own]
    (text =~ /(?m)^import\s+([\w.]+)\.R(?:\s+as\s+(\w+))?;?\s*$/).each { aliases[it[2] ?: 'R'] = it[1] }
    readR.addAll(aliases.values())
    aliases.each { alias, pkg ->
        if (libPkgs.contains(pkg) && pkg != own) return
        (text =~ /(?<![\w.])${alias}\.(\w+)\.(\w+)/).each {
            appR.computeIfAbsent(pkg) { [:] }.computeIfAbsent(it[1]) { new TreeSet<String>() } << it[2]
        }
    }
    (text =~ /\b((?:ru|com)\.[\w.]+?)\.R\.(\w+)\.(\w+)/).each {
        readR << it[1]
        if (!libPkgs.contains(it[1])) appR.computeIfAbsent(it[1]) { [:] }.computeIfAbsent(it[2]) { new TreeSet<String>() } << it[3]
    }
}
appR.each { pkg, names ->
    if (!readR.contains(pkg)) return
    names.each { type, set ->
        if (type == 'styleable') {
            def extra = set.collectMany { n -> table['styleable']?.keySet()?.findAll { it.startsWith(n + '_') } ?: [] }
            set.addAll(extra)
        }
    }
    writeR(pkg, names, genR)
}

// ---------------------------------------------------------------- 4. test configuration
File testRes = new File(out, 'gen/test-resources/com/android/tools'); testRes.mkdirs()
new File(testRes, 'test_config.properties').text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=ru.calrerel.dbosme
"""
log.info("prepared in ${System.currentTimeMillis() - t0} ms")
